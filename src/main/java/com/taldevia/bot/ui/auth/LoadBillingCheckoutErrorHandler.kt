/*
 * Failure path of the checkout load: ends the loading state and shows a short network-error toast.
 */
package com.taldevia.bot.ui.auth

import android.widget.Toast
import com.taldevia.bot.R

private class LoadBillingCheckoutErrorHandler(private val activity: SubscriptionExpiredActivity) {
    fun run() {
        activity.setLoading(false)
        Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT)
            .show()
    }
}
