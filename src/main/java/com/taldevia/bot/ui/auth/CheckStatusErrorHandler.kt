/*
 * Failure path of a status check: ends the activity's loading state, then shows a short
 * network-error toast.
 */
package com.taldevia.bot.ui.auth

import android.widget.Toast
import com.taldevia.bot.R

class CheckStatusErrorHandler(private val activity: SubscriptionExpiredActivity) {
    fun run() {
        activity.setLoading(false)
        Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT)
            .show()
    }
}
