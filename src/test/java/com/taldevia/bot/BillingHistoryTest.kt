/*
 * Robolectric tests of the billing history screen against the stub server from the StubTest base.
 * A paid order must appear as a formatted row whose click opens a details dialog. An empty list
 * and a failed load must each show their own message in the same text view.
 */
package com.taldevia.bot

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldevia.bot.auth.ApiClient
import com.taldevia.bot.ui.BillingHistoryActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BillingHistoryTest : StubTest() {

    private fun open(): BillingHistoryActivity {
        val activity = Robolectric.buildActivity(BillingHistoryActivity::class.java).setup().get()
        // The wait ends once the progress bar is gone, and only then are the rows or the message
        // checked.
        waitUntil("history") { activity.findViewById<View>(R.id.progressBillingHistory).visibility == View.GONE }
        return activity
    }

    @Test
    fun listsTheServersOrdersAndOpensTheirDetails() {
        signedIn(subscriptionEnd = "2001-01-01")
        val order = runBlocking {
            // The order is created through the app's own client so the stub holds it, then marked
            // paid so the row shows the paid status.
            ApiClient.apiService.upsertBillingOrder(mapOf("period_key" to "1m", "payment_method" to "usdt", "payment_network" to "trc20"))
        }.body()!!.order!!
        stub.markOrderPaid(order.order_number)

        val activity = open()
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerBillingHistory)
        assertEquals(1, recycler.adapter!!.itemCount)
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(order.order_number, row.findViewById<TextView>(R.id.tvBillingOrderNumber).text.toString())
        assertEquals("Payée", row.findViewById<TextView>(R.id.tvBillingStatus).text.toString())
        // The period key 1m and the usdt method on trc20 must render as this single meta line, and
        // the amount as 10 USDT.
        assertEquals("1 mois • USDT TRC20", row.findViewById<TextView>(R.id.tvBillingMeta).text.toString())
        assertEquals("10 USDT", row.findViewById<TextView>(R.id.tvBillingAmount).text.toString())

        row.performClick()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.contains("Commande: ${order.order_number}") && message.contains("Référence: ${order.reference_note}"))
    }

    @Test
    fun showsEmptyAndErrorStates() {
        val email = signedIn(subscriptionEnd = "2001-01-01")
        val empty = open().findViewById<TextView>(R.id.tvEmptyBillingHistory)
        assertEquals(app.getString(R.string.billing_history_empty), empty.text.toString())

        // Revoking the sessions makes the next load fail with the saved token, and that failure
        // must show the load-error text where the empty message was.
        stub.revokeSessions(email)
        val error = open().findViewById<TextView>(R.id.tvEmptyBillingHistory)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(app.getString(R.string.billing_history_load_error), error.text.toString())
    }
}
