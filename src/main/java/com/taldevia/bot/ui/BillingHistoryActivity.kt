/*
 * Fetches billing orders through ApiClient on an IO coroutine, then switches to the main thread to
 * show a list, an empty message or an error message. The progress bar, the recycler and the shared
 * empty/error text view are toggled so that only one of them stays visible once loading ends. Rows
 * are bound by an inner adapter whose view holder reuses the activity's status, period,
 * payment-method and date helpers. Tapping a row opens a dialog with the full order. The lateinit
 * views must be assigned in onCreate before loadBillingHistory runs, because every display method
 * touches them.
 */
package com.taldevia.bot.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldevia.bot.R
import com.taldevia.bot.auth.ApiClient
import com.taldevia.bot.auth.BillingOrder
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingHistoryActivity : BaseActivity() {

    /**
     * Created with the activity, before any view exists; it only needs the views once the recycler
     * is attached in onCreate.
     */
    private val adapter = BillingHistoryAdapter()

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing_history)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            finish()
        }

        recyclerView = findViewById(R.id.recyclerBillingHistory)
        progressBar = findViewById(R.id.progressBillingHistory)
        emptyView = findViewById(R.id.tvEmptyBillingHistory)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Runs once per onCreate, so a recreated activity fetches the orders again.
        loadBillingHistory()
    }

    private fun loadBillingHistory() {
        progressBar.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.GONE

        // The coroutine is tied to the activity's lifecycle, so it is cancelled when the activity
        // is destroyed. Each view update goes through withContext(Main) because views may only be
        // touched on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.apiService.getBillingOrders()
                // Both the HTTP status and the body's own success flag must hold. A 200 response
                // with success false goes to the error branch and shows the server message, or the
                // generic load error if there is none.
                if (response.isSuccessful && response.body()?.success == true) {
                    // A missing data object or a missing orders list becomes an empty list, so it
                    // shows the empty state rather than an error.
                    val orders = response.body()?.data?.orders.orEmpty()
                    withContext(Dispatchers.Main) {
                        showOrders(orders)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        showErrorState(
                            response.body()?.message
                                ?: getString(R.string.billing_history_load_error)
                        )
                    }
                }
            } catch (e: Exception) {
                // Catches any failure, including network errors. It shows the generic error text
                // and also a toast carrying the exception message, or the unknown label when the
                // message is null.
                withContext(Dispatchers.Main) {
                    showErrorState(getString(R.string.billing_history_load_error))
                    Toast.makeText(
                        this@BillingHistoryActivity,
                        getString(R.string.toast_connection_error, e.message ?: getString(R.string.label_unknown)),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun showOrders(orders: List<BillingOrder>) {
        progressBar.visibility = View.GONE
        // Returns before submitList, so an empty result leaves the adapter's previous items
        // untouched while the recycler is hidden.
        if (orders.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            emptyView.text = getString(R.string.billing_history_empty)
            return
        }

        adapter.submitList(orders)
        recyclerView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    /**
     * Errors reuse the empty view as a message area; the recycler stays hidden.
     */
    private fun showErrorState(message: String) {
        progressBar.visibility = View.GONE
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        emptyView.text = message
    }

    private fun showOrderDetails(order: BillingOrder) {
        val paymentLabel = buildPaymentMethodLabel(order)
        // Falls back to the order number when the reference note is null or only whitespace.
        val referenceLabel = order.reference_note?.takeIf { it.isNotBlank() } ?: order.order_number
        // Builds nine "label: value" lines joined by newlines. paid_at and activated_at may be
        // null and then show the unknown label.
        val message = listOf(
            "${getString(R.string.billing_history_detail_order_number)}: ${order.order_number}",
            "${getString(R.string.billing_history_detail_status)}: ${formatStatusLabel(order.status)}",
            "${getString(R.string.billing_history_detail_period)}: ${formatPeriodLabel(order.period_key)}",
            "${getString(R.string.billing_history_detail_amount)}: ${order.amount_value} ${order.amount_currency}",
            "${getString(R.string.billing_history_detail_payment_method)}: $paymentLabel",
            "${getString(R.string.billing_history_detail_reference)}: $referenceLabel",
            "${getString(R.string.billing_history_detail_created_at)}: ${formatDate(order.created_at)}",
            "${getString(R.string.billing_history_detail_paid_at)}: ${formatNullableDate(order.paid_at)}",
            "${getString(R.string.billing_history_detail_activated_at)}: ${formatNullableDate(order.activated_at)}"
        ).joinToString("\n")

        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.billing_history_details_title))
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Maps known method keys to localized labels and shows any other key as is. For "usdt", a
     * network of "TRC20" is lowercased to "trc20" and mapped back to "TRC20", giving "<usdt label>
     * TRC20". An unknown network such as "polygon" becomes "POLYGON". A null network becomes ""
     * and leaves the bare USDT label.
     */
    private fun buildPaymentMethodLabel(order: BillingOrder): String {
        return when (order.payment_method) {
            "gumroad" -> getString(R.string.billing_payment_method_gumroad)
            "binance" -> getString(R.string.billing_payment_method_binance)
            "usdt" -> {
                val network = order.payment_network?.lowercase()
                    ?.let {
                        when (it) {
                            "trc20" -> "TRC20"
                            "erc20" -> "ERC20"
                            "bep20" -> "BEP20"
                            else -> it.uppercase()
                        }
                    }
                    .orEmpty()
                if (network.isBlank()) {
                    getString(R.string.billing_payment_method_usdt)
                } else {
                    "${getString(R.string.billing_payment_method_usdt)} $network"
                }
            }
            else -> order.payment_method
        }
    }

    /**
     * Unknown status keys are shown raw rather than hidden.
     */
    private fun formatStatusLabel(status: String): String = when (status) {
        "pending" -> getString(R.string.billing_history_status_pending)
        "paid" -> getString(R.string.billing_history_status_paid)
        "activated" -> getString(R.string.billing_history_status_activated)
        "cancelled" -> getString(R.string.billing_history_status_cancelled)
        else -> status
    }

    /**
     * "paid" has no case of its own and falls to the else badge, like any unrecognised status.
     */
    private fun getStatusBadgeBackgroundRes(status: String): Int = when (status) {
        "pending" -> R.drawable.bg_billing_status_pending
        "activated" -> R.drawable.bg_notification_badge_unread
        "cancelled" -> R.drawable.bg_billing_status_cancelled
        else -> R.drawable.bg_notification_badge_read
    }

    /**
     * Unknown period keys are shown raw.
     */
    private fun formatPeriodLabel(periodKey: String): String = when (periodKey) {
        "1m" -> getString(R.string.billing_period_1m)
        "3m" -> getString(R.string.billing_period_3m)
        "6m" -> getString(R.string.billing_period_6m)
        "12m" -> getString(R.string.billing_period_12m)
        else -> periodKey
    }

    private fun formatNullableDate(value: String?): String {
        return if (value.isNullOrBlank()) getString(R.string.label_unknown) else formatDate(value)
    }

    private fun formatDate(value: String): String {
        // A blank value shows the unknown label instead of being parsed.
        if (value.isBlank()) return getString(R.string.label_unknown)
        // Patterns are tried in order and the first one that parses wins. A value with a 'T'
        // separator fails the first pattern, which throws ParseException, and then matches the
        // second. A date-only value reaches the third and is shown with time 00:00. parse(String)
        // reads from the start of the text and does not need to consume all of it, so trailing
        // text after the seconds is ignored.
        val inputFormats = listOf(
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
        )
        // New formatter instances are built on each call; the result is day/month/year
        // hours:minutes in the default locale and time zone.
        val outputFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

        inputFormats.forEach { pattern ->
            try {
                val parsedDate = SimpleDateFormat(pattern, Locale.getDefault()).parse(value)
                if (parsedDate != null) {
                    return outputFormat.format(parsedDate)
                }
            } catch (_: Exception) {
            }
        }
        // If no pattern parses, the raw server string is shown unchanged.
        return value
    }

    /**
     * An inner class, so rows can call the activity's private formatters, getString and
     * showOrderDetails.
     */
    private inner class BillingHistoryAdapter :
        RecyclerView.Adapter<BillingHistoryAdapter.BillingHistoryViewHolder>() {

        private val items = mutableListOf<BillingOrder>()

        /**
         * Copies the given list into its own list and then redraws every row.
         */
        fun submitList(list: List<BillingOrder>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingHistoryViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_billing_history, parent, false)
            return BillingHistoryViewHolder(view)
        }

        override fun onBindViewHolder(holder: BillingHistoryViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        private inner class BillingHistoryViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

            private val orderNumberView: TextView = itemView.findViewById(R.id.tvBillingOrderNumber)
            private val statusView: TextView = itemView.findViewById(R.id.tvBillingStatus)
            private val amountView: TextView = itemView.findViewById(R.id.tvBillingAmount)
            private val metaView: TextView = itemView.findViewById(R.id.tvBillingMeta)
            private val createdAtView: TextView = itemView.findViewById(R.id.tvBillingCreatedAt)

            /**
             * Holders are recycled, so every field and the click listener are reassigned on each
             * bind to avoid showing a previous order.
             */
            fun bind(order: BillingOrder) {
                orderNumberView.text = order.order_number
                statusView.text = formatStatusLabel(order.status)
                statusView.setBackgroundResource(getStatusBadgeBackgroundRes(order.status))
                amountView.text = "${order.amount_value} ${order.amount_currency}"
                // The meta line passes the period label and the payment label as the two format
                // arguments.
                metaView.text = getString(
                    R.string.billing_history_meta_format,
                    formatPeriodLabel(order.period_key),
                    buildPaymentMethodLabel(order)
                )
                createdAtView.text = getString(
                    R.string.billing_history_created_at_format,
                    formatDate(order.created_at)
                )
                // The listener captures this bind's order, so a tap opens the details of the row
                // currently shown.
                itemView.setOnClickListener { showOrderDetails(order) }
            }
        }
    }
}
