/*
 * STAND-IN: this stands in for the app's server, which is not part of this project. It is a small
 * in-memory HTTP server on 127.0.0.1 that serves every endpoint ApiService names, for tests and
 * for the README's start command. It is a billing stand-in too: it never marks an order paid and
 * never approves or activates an account by itself; only a test's own method calls do that.
 */
package com.taldevia.bot.stub

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class StubBackend {

    class Account(
        val id: Int,
        val nom: String,
        val email: String,
        val telephone: String,
        var password: String,
        var deviceId: String?,
        var status: String = "pending",
        var pack: String = "none",
        var subscriptionStart: String? = null,
        var subscriptionEnd: String? = null,
        var isTemporaryPassword: Int = 0
    )

    val accounts = mutableMapOf<String, Account>()
    val orders = mutableMapOf<String, MutableList<MutableMap<String, Any?>>>()
    val pings = mutableListOf<Map<String, String>>()
    val registrations = mutableListOf<Map<String, String>>()
    /** The path of every request served, in order. */
    val requests = mutableListOf<String>()
    private val tokens = mutableMapOf<String, String>()
    private val notifications = mutableMapOf<String, MutableList<Map<String, Any?>>>()

    /** The stub's own configuration: what checkout, support, update and notifications serve. */
    var plans = linkedMapOf("1m" to "10", "3m" to "27", "6m" to "50", "12m" to "90")
    var gumroadLinks = mutableMapOf<String, String>()
    var binanceId = "458 221 903"
    var usdtWallets = mutableListOf(
        mapOf("network_key" to "trc20", "network_label" to "TRC20 (Tron)", "address" to "TQ7stubWalletTrc20Address"),
        mapOf("network_key" to "bep20", "network_label" to "BEP20 (BSC)", "address" to "0xStubWalletBep20Address")
    )
    var support = mutableMapOf("telegram_contact" to "https://t.me/indrive_support", "whatsapp_contact" to "+212 600-000000", "support_channel" to "telegram")
    var update = mapOf("app_version" to "1.0", "app_version_code" to 1, "app_apk_url" to "http://127.0.0.1/indrive-bot.apk")

    private val gson = Gson()
    private var server: HttpServer? = null
    private var nextId = 1

    /** Starts on a free port of 127.0.0.1 and returns the base URL that ApiClient takes. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/api/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                send(exchange, 500, mapOf("success" to false, "message" to e.toString()))
            }
        }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/api/"
    }

    fun stop() {
        server?.stop(0)
    }

    // ---- Calls that only a test (or the operator) makes; the app cannot reach them. ----

    fun approve(email: String) { accounts.getValue(email).status = "active" }

    fun disable(email: String) { accounts.getValue(email).status = "disabled" }

    /** Sets the account's pack and subscription end date (yyyy-MM-dd, or null for none). */
    fun setSubscription(email: String, pack: String, end: String?) {
        val account = accounts.getValue(email)
        account.pack = pack
        account.subscriptionStart = end?.let { today() }
        account.subscriptionEnd = end
    }

    fun markOrderPaid(orderNumber: String) {
        orders.values.flatten().first { it["order_number"] == orderNumber }.apply {
            this["status"] = "paid"
            this["paid_at"] = now()
        }
    }

    fun revokeSessions(email: String) { tokens.values.removeAll { it == email } }

    fun sendNotification(email: String, title: String, body: String) {
        val list = notifications.getOrPut(email) { mutableListOf() }
        list.add(mapOf("delivery_id" to nextId++, "id" to list.size + 1, "title" to title, "body" to body, "sent_at" to now()))
    }

    // ---- HTTP ----

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/")
        val body: Map<String, String> = if (exchange.requestMethod == "POST") {
            gson.fromJson<Map<String, String>>(exchange.requestBody.reader().readText(), Map::class.java as Class<Map<String, String>>) ?: emptyMap()
        } else emptyMap()
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val account = synchronized(this) { tokens[bearer]?.let { accounts[it] } }

        val (code, answer) = synchronized(this) {
            requests.add(path)
            when (path) {
                "auth/register" -> register(body)
                "auth/login" -> login(body)
                "auth/forgot-password" -> forgotPassword(body)
                "support/contact" -> 200 to support
                "app/update" -> 200 to mapOf("success" to true, "data" to update)
                else -> if (account == null) {
                    401 to mapOf("success" to false, "message" to "Session invalide", "error" to "Session invalide")
                } else when (path) {
                    "auth/ping" -> { pings.add(body + ("email" to account.email)); 200 to mapOf("success" to true) }
                    "auth/verify" -> 200 to sessionAnswer(account, null)
                    "billing/checkout" -> 200 to mapOf("success" to true, "checkout" to checkout(account))
                    "billing/order" -> upsertOrder(account, body)
                    "billing/orders" -> 200 to mapOf("success" to true, "data" to mapOf("orders" to ordersOf(account).reversed()))
                    "notifications" -> 200 to mapOf("notifications" to notifications[account.email].orEmpty())
                    else -> 404 to mapOf("success" to false, "message" to "Inconnu : $path")
                }
            }
        }
        send(exchange, code, answer)
    }

    private fun send(exchange: HttpExchange, code: Int, answer: Any) {
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // ---- Accounts and sessions ----

    private fun register(body: Map<String, String>): Pair<Int, Any> {
        val required = listOf("nom", "email", "telephone", "password")
        if (required.any { body[it].isNullOrBlank() }) {
            return 400 to mapOf("success" to false, "message" to "Champs manquants")
        }
        val email = body.getValue("email").lowercase()
        if (accounts.containsKey(email)) {
            return 400 to mapOf("success" to false, "message" to "Cet e-mail est déjà utilisé")
        }
        registrations.add(body)
        val account = Account(nextId++, body.getValue("nom"), email,
            "${body["indicatif"].orEmpty()} ${body.getValue("telephone")}".trim(), body.getValue("password"), body["device_id"])
        accounts[email] = account
        return 200 to sessionAnswer(account, newToken(account))
    }

    private fun login(body: Map<String, String>): Pair<Int, Any> {
        val account = accounts[body["email"].orEmpty().lowercase()]
        if (account == null || account.password != body["password"]) {
            return 401 to mapOf("success" to false, "message" to "E-mail ou mot de passe incorrect")
        }
        if (account.status != "active") {
            return 403 to mapOf("success" to false, "account_status" to account.status, "message" to "Compte non actif")
        }
        val device = body["device_id"]
        if (account.deviceId != null && device != account.deviceId) {
            return 409 to mapOf("success" to false, "error" to "multi_device", "message" to "Compte déjà connecté sur un autre appareil")
        }
        account.deviceId = device
        return 200 to sessionAnswer(account, newToken(account))
    }

    private fun forgotPassword(body: Map<String, String>): Pair<Int, Any> {
        val account = accounts[body["email"].orEmpty().lowercase()]
            ?: return 200 to mapOf("success" to false, "message" to "Aucun compte avec cet e-mail")
        account.password = UUID.randomUUID().toString().take(8)
        account.isTemporaryPassword = 1
        return 200 to mapOf("success" to true, "message" to "Mot de passe temporaire envoyé à ${account.email}")
    }

    private fun newToken(account: Account): String =
        UUID.randomUUID().toString().also { tokens[it] = account.email }

    private fun subscriptionStatus(account: Account): String = when {
        account.subscriptionEnd == null -> "none"
        account.subscriptionEnd!! < today() -> "expired"
        else -> "active"
    }

    private fun sessionAnswer(account: Account, token: String?): Map<String, Any?> = mapOf(
        "success" to true,
        "token" to token,
        "user" to mapOf(
            "id" to account.id, "nom" to account.nom, "email" to account.email, "telephone" to account.telephone,
            "status" to account.status, "pack" to account.pack, "subscription_start" to account.subscriptionStart,
            "subscription_end" to account.subscriptionEnd, "is_temporary_password" to account.isTemporaryPassword
        ),
        "account_status" to account.status,
        "subscription_status" to subscriptionStatus(account)
    )

    // ---- Billing ----

    private fun ordersOf(account: Account) = orders.getOrPut(account.email) { mutableListOf() }

    private fun pendingOrder(account: Account) = ordersOf(account).lastOrNull { it["status"] == "pending" }

    private fun checkout(account: Account) = mapOf(
        "plans" to plans.map { (key, price) -> mapOf("period_key" to key, "price_usdt" to price) },
        "gumroad_links" to gumroadLinks,
        "binance_id" to binanceId,
        "usdt_wallets" to usdtWallets,
        "current_order" to pendingOrder(account)
    )

    private fun upsertOrder(account: Account, body: Map<String, String>): Pair<Int, Any> {
        val period = body["period_key"].orEmpty()
        val method = body["payment_method"].orEmpty()
        val network = body["payment_network"].orEmpty()
        val price = plans[period] ?: return 400 to mapOf("success" to false, "error" to "Formule inconnue")
        val destination = when (method) {
            "gumroad" -> gumroadLinks[period]
            "binance" -> binanceId
            "usdt" -> usdtWallets.firstOrNull { it["network_key"] == network }?.get("address")
            else -> null
        } ?: return 400 to mapOf("success" to false, "error" to "Moyen de paiement indisponible")

        val order = pendingOrder(account) ?: mutableMapOf<String, Any?>(
            "order_number" to "CMD-%05d".format(nextId),
            "reference_note" to "IB%d-%d".format(account.id, nextId++),
            "status" to "pending",
            "amount_currency" to "USDT",
            "created_at" to now()
        ).also { ordersOf(account).add(it) }
        order["period_key"] = period
        order["amount_value"] = price
        order["payment_method"] = method
        order["payment_network"] = network.takeIf { method == "usdt" }
        order["payment_destination"] = destination
        return 200 to mapOf("success" to true, "order" to order)
    }

    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date())

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
}
