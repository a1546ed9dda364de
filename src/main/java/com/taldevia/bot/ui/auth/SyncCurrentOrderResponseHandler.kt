/*
 * Applies a current-order response to the activity. It copies the order's period, payment method
 * and network into the selection fields, redraws the order and the selectors, then runs the
 * optional onSuccess callback. A failed response shows an order-error toast instead. Both paths
 * end by clearing the syncing and loading flags.
 */
package com.taldevia.bot.ui.auth

import android.widget.Toast
import com.taldevia.bot.R
import com.taldevia.bot.auth.ApiResponse
import com.taldevia.bot.auth.BillingOrderPayload
import retrofit2.Response

private class SyncCurrentOrderResponseHandler(
    private val response: Response<ApiResponse<BillingOrderPayload>>,
    private val activity: SubscriptionExpiredActivity,
    private val onSuccess: (() -> Unit)?
) {
    fun run() {
        if (response.isSuccessful && response.body()?.success == true) {
            // A successful body without an order does nothing here: there is no toast and no
            // onSuccess, but the flags below are still cleared.
            response.body()?.data?.order?.let { order ->
                activity.currentOrder = order
                activity.selectedPeriodKey = order.period_key
                activity.selectedPaymentMethod = order.payment_method
                // A null network on the order keeps whichever network was already selected.
                activity.selectedUsdtNetwork = order.payment_network ?: activity.selectedUsdtNetwork
                activity.renderOrder(order)
                activity.updatePlanSelectionUI()
                // The flag stays true only for the two setText calls below.
                activity.isBindingSelectors = true
                // A value with no entry in the label map shows empty text rather than null.
                activity.actvPaymentMethod.setText(
                    activity.methodLabelsByValue[activity.selectedPaymentMethod].orEmpty(),
                    false
                )
                activity.actvUsdtNetwork.setText(
                    activity.networkLabelsByValue[activity.selectedUsdtNetwork].orEmpty(),
                    false
                )
                activity.isBindingSelectors = false
                // Runs only when an order was present, and only after the selectors have been
                // rebound.
                onSuccess?.invoke()
            }
        } else {
            Toast.makeText(
                activity,
                activity.getString(R.string.billing_order_error),
                Toast.LENGTH_SHORT
            ).show()
        }
        // Cleared on every path, including a successful body that has no order.
        activity.isSyncingOrder = false
        activity.setLoading(false)
    }
}
