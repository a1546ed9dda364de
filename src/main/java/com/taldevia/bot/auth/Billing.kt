/*
 * Gson shapes for the billing and support endpoints. The field names match the server's JSON keys,
 * which is why they are in snake_case. Checkout data carries the plans, the payment options and
 * the user's current order if there is one. An order response carries a single order, and the list
 * endpoint wraps its orders in a payload.
 */
package com.taldevia.bot.auth

data class BillingPlan(
    val period_key: String,
    val price_usdt: String
)

data class BillingOrder(
    val order_number: String,
    val status: String,
    val period_key: String,
    val amount_value: String,
    val amount_currency: String,
    val payment_method: String,
    val payment_network: String? = null,
    val reference_note: String? = null,
    val payment_destination: String? = null,
    val created_at: String,
    val paid_at: String? = null,
    val activated_at: String? = null
)

data class BillingOrderPayload(
    val order: BillingOrder? = null
)

data class BillingOrdersPayload(
    val orders: List<BillingOrder>? = null
)

data class BillingCheckoutData(
    val plans: List<BillingPlan>,
    val gumroad_links: Map<String, String>,
    val binance_id: String? = null,
    val usdt_wallets: List<UsdtWallet>,
    val current_order: BillingOrder? = null
)

data class BillingCheckoutResponse(
    val success: Boolean,
    val checkout: BillingCheckoutData,
    val error: String? = null
)

data class BillingOrderResponse(
    val success: Boolean,
    val order: BillingOrder? = null,
    val error: String? = null
)

data class SupportContactResponse(
    val telegram_contact: String? = null,
    val whatsapp_contact: String? = null,
    val support_channel: String? = null
)
