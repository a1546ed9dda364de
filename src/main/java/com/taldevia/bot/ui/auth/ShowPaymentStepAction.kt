/*
 * A no-argument callback that switches the activity to its PAYMENT billing step when invoked.
 */
package com.taldevia.bot.ui.auth

private class ShowPaymentStepAction(private val activity: SubscriptionExpiredActivity) : () -> Unit {
    override fun invoke() {
        activity.showStep(SubscriptionExpiredActivity.BillingStep.PAYMENT)
    }
}
