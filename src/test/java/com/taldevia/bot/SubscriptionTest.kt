/*
 * Tests the renewal screen for expired or missing subscriptions against the stub backend: its
 * title and notification for each pack, the plan and payment steps that create and then update one
 * order at the stub, a link checkout that polls until the subscription is active, the status
 * check, and logout. Each test signs in an account with a past end date or none, opens the screen
 * and waits for its loading bar to hide, then clicks through the steps. Asserts compare the screen
 * with the stub's order fields and account state, waiting on the looper whenever a change goes
 * through the network.
 */
package com.taldevia.bot

import android.app.NotificationManager
import android.content.ClipboardManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.taldevia.bot.auth.AuthManager
import com.taldevia.bot.ui.MainActivity
import com.taldevia.bot.ui.auth.LoginActivity
import com.taldevia.bot.ui.auth.SubscriptionExpiredActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest : StubTest() {

    private val email = "driver@example.com"

    private fun open(): SubscriptionExpiredActivity {
        val activity = Robolectric.buildActivity(SubscriptionExpiredActivity::class.java).setup().get()
        // The progress bar hides once the screen's first load has been answered.
        waitUntil("checkout") { activity.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        return activity
    }

    private fun SubscriptionExpiredActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun SubscriptionExpiredActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun SubscriptionExpiredActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * single() fails if the account has no order or more than one, so every step must update the
     * same order.
     */
    private fun order() = stub.orders.getValue(email).single()

    /** Waits until the stub holds the expected order and the screen has taken the answer. */
    private fun waitForOrder(activity: SubscriptionExpiredActivity, what: String, condition: () -> Boolean) =
        waitUntil(what) { condition() && activity.findViewById<View>(R.id.progress_bar).visibility == View.GONE }

    /** Intro, then the given plan, then the payment step once the order exists at the stub. */
    private fun toPayment(activity: SubscriptionExpiredActivity, planCard: Int) {
        // The clicks run straight after one another; only the payment step is awaited, because it
        // appears after the order request is answered.
        activity.click(R.id.btn_start_billing)
        activity.click(planCard)
        activity.click(R.id.btn_next_to_payment)
        waitUntil("payment step") { activity.shown(R.id.layout_step_payment) }
    }

    @Test
    fun textsAndNotificationFollowThePack() {
        signedIn(email, subscriptionEnd = "2001-01-01")
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        val expected = mapOf(
            "trial_expired" to R.string.billing_trial_expired_title,
            "none" to R.string.billing_no_subscription_title,
            "premium" to R.string.billing_subscription_expired_title
        )
        val notificationTitles = mapOf(
            "trial_expired" to R.string.billing_trial_expired_notification_title,
            "none" to R.string.billing_no_subscription_notification_title,
            "premium" to R.string.billing_subscription_expired_notification_title
        )
        for ((pack, title) in expected) {
            // Only the stored user's pack changes locally between rounds; each newly opened screen
            // takes its title and notification from that pack, and the notification is read back
            // under the same fixed id each time.
            AuthManager.saveSession(AuthManager.getToken()!!, AuthManager.getUser()!!.copy(pack = pack))
            val activity = open()
            assertEquals(app.getString(title), activity.text(R.id.tv_title))
            val notification = nm.getNotification(997)
            assertEquals(app.getString(notificationTitles.getValue(pack)), shadowOf(notification).contentTitle)
            // The notification is posted on the app's channel.
            assertEquals(IndriveApp.CHANNEL_ID, notification.channelId)
        }
    }

    @Test
    fun stepsCreateAndUpdateTheOrderAtTheServer() {
        signedIn(email, subscriptionEnd = "2001-01-01")
        val activity = open()
        // The 3-month price is shown before any order exists.
        assertEquals("27 USDT", activity.text(R.id.tv_plan_price_3m))

        toPayment(activity, R.id.card_plan_3m)
        val first = order()
        // The first order records the plan, its amount and the default payment method, with no
        // network for that method.
        assertEquals(listOf("3m", "27", "binance", null), listOf(first["period_key"], first["amount_value"], first["payment_method"], first["payment_network"]))
        assertEquals(first["order_number"], activity.text(R.id.tv_order_number))
        assertTrue(activity.text(R.id.tv_order_reference).contains(first["reference_note"] as String))
        // The payment value shows the stub's account id for that method.
        assertEquals(stub.binanceId, activity.text(R.id.tv_payment_value))

        // Choosing the second method updates the same order, which also gets a default network.
        choose(activity.findViewById(R.id.actv_payment_method), 1)
        waitForOrder(activity, "usdt order") { order()["payment_method"] == "usdt" }
        assertEquals("trc20", order()["payment_network"])
        // Picking the second network updates the order, and the screen then shows that network's
        // wallet address.
        choose(activity.findViewById(R.id.actv_usdt_network), 1)
        waitForOrder(activity, "bep20 order") { order()["payment_network"] == "bep20" }
        waitUntil("address shown") { activity.text(R.id.tv_payment_value) == "0xStubWalletBep20Address" }

        // Switching to the 12-month plan keeps the order number and changes the period and amount.
        activity.click(R.id.card_plan_12m)
        activity.click(R.id.btn_next_to_payment)
        waitForOrder(activity, "12 month order") { order()["period_key"] == "12m" }
        assertEquals("90", order()["amount_value"])
        assertEquals(first["order_number"], order()["order_number"])

        // The copied clip holds the order number.
        activity.click(R.id.btn_copy_order_id)
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(first["order_number"], clip.getItemAt(0).text.toString())

        // The confirmation step is checked without waiting, so it must be shown as soon as the
        // button is clicked.
        activity.click(R.id.btn_confirm_payment)
        assertTrue(activity.shown(R.id.layout_step_confirmation))
        assertEquals(app.getString(R.string.billing_after_payment), activity.text(R.id.tv_after_payment))

        shadowOf(app).checkActivities(true) // no installed app opens the support link
        activity.click(R.id.btn_contact_support)
        // Opening the support link fails, and the screen must stay open.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun withoutPaymentMethodsThePlanStepStays() {
        // Both payment methods are removed at the stub, and the account has no subscription.
        stub.binanceId = ""
        stub.usdtWallets.clear()
        signedIn(email, subscriptionEnd = null)
        val activity = open()
        activity.click(R.id.btn_start_billing)
        activity.click(R.id.btn_next_to_payment)
        // Clicking next on the default plan shows a toast, stays on the plan step and creates no
        // order.
        assertEquals(app.getString(R.string.billing_no_payment_method_available), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.shown(R.id.layout_step_plan))
        assertTrue(stub.orders[email].isNullOrEmpty())
    }

    @Test
    fun gumroadCheckoutPollsUntilTheSubscriptionIsActive() {
        // With a checkout link served for the 1-month plan, row 0 of the method list selects the
        // link checkout.
        stub.gumroadLinks["1m"] = "https://checkout.example/indrive-1m"
        signedIn(email, subscriptionEnd = "2001-01-01")
        val activity = open()
        toPayment(activity, R.id.card_plan_1m)
        choose(activity.findViewById(R.id.actv_payment_method), 0)
        waitForOrder(activity, "gumroad order") { order()["payment_method"] == "gumroad" }
        assertEquals("https://checkout.example/indrive-1m", order()["payment_destination"])

        // Confirming opens a dialog whose web view loads the order's link, and the screen switches
        // to the waiting title.
        activity.click(R.id.btn_confirm_payment)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val webView = findView(dialog.window!!.decorView, WebView::class.java)
        assertEquals("https://checkout.example/indrive-1m", shadowOf(webView).lastLoadedUrl)
        assertEquals(app.getString(R.string.billing_confirmation_waiting_title), activity.text(R.id.tv_confirmation_title))

        var ticks = 0
        // About forty looper slices, at least four seconds of app time, pass without the screen
        // leaving while the subscription is still expired.
        waitUntil("a few polls") { ++ticks > 40 }
        assertNull(nextStarted(activity))
        // Once the stub reports an active subscription, the next poll starts the home screen and
        // finishes this one.
        stub.setSubscription(email, "premium", "2099-01-01")
        waitUntil("home") { nextStarted(activity) == MainActivity::class.java.name }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun checkStatusReportsStillExpiredMovesOnOnceActiveAndLeavesARefusedSession() {
        signedIn(email, subscriptionEnd = "2001-01-01")
        val activity = open()
        // While the subscription is still expired, the check shows a toast and the screen stays.
        activity.click(R.id.btn_check_status)
        waitForToast(app.getString(R.string.billing_subscription_still_expired))
        assertNull(nextStarted(activity))
        assertTrue(!activity.isFinishing)

        stub.setSubscription(email, "premium", "2099-01-01")
        activity.click(R.id.btn_check_status)
        waitUntil("home") { nextStarted(activity) == MainActivity::class.java.name }

        // A second screen finds its session revoked: it goes to login with the session-expired
        // toast, clears the token and finishes.
        val other = open()
        stub.revokeSessions(email)
        other.click(R.id.btn_check_status)
        waitUntil("login") { nextStarted(other) == LoginActivity::class.java.name }
        assertEquals(app.getString(R.string.error_session_expired), ShadowToast.getTextOfLatestToast())
        assertNull(AuthManager.getToken())
        assertTrue(other.isFinishing)
    }

    @Test
    fun logoutClearsTheSessionAndTheNotification() {
        signedIn(email, subscriptionEnd = "2001-01-01")
        val activity = open()
        // Logout clears the token, starts login and removes the screen's notification, all checked
        // without waiting.
        activity.click(R.id.btn_logout)
        assertNull(AuthManager.getToken())
        assertEquals(LoginActivity::class.java.name, nextStarted(activity))
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(997))
    }
}
