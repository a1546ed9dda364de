/*
 * Handles a finished status-check response on the expired-subscription screen, always ending the
 * loading state first. A successful body goes to handleVerifySuccess with false as its second
 * argument. If that call reports it did not handle the body, the expired UI is refreshed and a
 * still-expired toast is shown. Any other response ends the session and returns to login.
 */
package com.taldevia.bot.ui.auth

import android.content.Intent
import android.widget.Toast
import com.taldevia.bot.R
import com.taldevia.bot.auth.ApiResponse
import com.taldevia.bot.auth.AuthManager
import retrofit2.Response

class CheckStatusSuccessHandler(
    private val activity: SubscriptionExpiredActivity,
    private val response: Response<ApiResponse<Any>>
) {
    fun run() {
        activity.setLoading(false)
        if (response.isSuccessful && response.body()?.success == true) {
            // The !! is covered by the check above, which passes only when body() is non-null.
            val handled = activity.handleVerifySuccess(response.body()!!, false)
            if (!handled) {
                activity.updateExpiredUI()
                Toast.makeText(
                    activity,
                    activity.getString(R.string.billing_subscription_still_expired),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                activity,
                activity.getString(R.string.error_session_expired),
                Toast.LENGTH_SHORT
            ).show()
            // The session is cleared before LoginActivity starts, and finish() closes this screen.
            AuthManager.clearSession()
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
        }
    }
}
