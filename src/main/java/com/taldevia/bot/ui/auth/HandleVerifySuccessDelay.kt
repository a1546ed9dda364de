/*
 * Moves the activity on to the bot after payment, waiting 600 ms first only when the success came
 * from polling.
 */
package com.taldevia.bot.ui.auth

import kotlinx.coroutines.delay

private class HandleVerifySuccessDelay(
    private val fromPolling: Boolean,
    private val activity: SubscriptionExpiredActivity
) {
    suspend fun run() {
        if (fromPolling) delay(600L)
        activity.navigateToBotAfterPayment()
    }
}
