/*
 * Applies a loaded billing-checkout response to the activity. A successful body with non-null data
 * is passed to bindCheckoutData. An HTTP failure, a false success flag or missing data all show
 * the same load-error toast. Loading is turned off last, on every path.
 */
package com.taldevia.bot.ui.auth

import android.widget.Toast
import com.taldevia.bot.R
import com.taldevia.bot.auth.ApiResponse
import com.taldevia.bot.auth.BillingCheckoutData
import retrofit2.Response

private class LoadBillingCheckoutSuccessHandler(
    private val response: Response<ApiResponse<BillingCheckoutData>>,
    private val activity: SubscriptionExpiredActivity
) {
    fun run() {
        if (response.isSuccessful && response.body()?.success == true) {
            val data = response.body()?.data
            // A success flag with null data counts as a failure, the same as an HTTP error.
            if (data != null) {
                activity.bindCheckoutData(data)
            } else {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.billing_load_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                activity,
                activity.getString(R.string.billing_load_error),
                Toast.LENGTH_SHORT
            ).show()
        }
        activity.setLoading(false)
    }
}
