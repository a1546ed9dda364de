/*
 * Lists every saved earning sorted by timestamp, newest first, through an inner adapter that also
 * counts rides per day. refresh is the single path that reloads from MacroRepository: editing and
 * deleting both write to the repository and then call it, which rebuilds the rows and the empty
 * state. Whether a row shows a day header is decided at bind time by comparing its formatted day
 * with the previous row's.
 */
package com.taldevia.bot.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldevia.bot.R
import com.taldevia.bot.data.MacroRepository
import com.taldevia.bot.databinding.DialogEditRideBinding
import com.taldevia.bot.databinding.ItemRideHistoryBinding
import com.taldevia.bot.model.Earning
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The recorded rides, newest first, with a date header where the day changes; each can be edited
 * or deleted.
 */
class RideHistoryActivity : BaseActivity() {

    private lateinit var repository: MacroRepository
    private lateinit var emptyState: View
    private val adapter = RideHistoryAdapter()
    /**
     * This day string is also the grouping key. Two rides share a header and a count only when
     * their strings match, and the strings follow the device's default time zone and locale.
     */
    private val dayFormat = SimpleDateFormat("EEEE dd MMMM yyyy", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_history)
        repository = MacroRepository.getInstance(this)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { finish() }
        emptyState = findViewById(R.id.emptyStateLayout)
        val recycler = findViewById<RecyclerView>(R.id.rvHistory)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        refresh()
    }

    private fun refresh() {
        // The list must be sorted before it is submitted, because the header logic compares
        // neighbouring rows, so all rides of one day have to sit together.
        adapter.submitList(repository.loadEarnings().sortedByDescending { it.timestamp })
        // Runs after submitList, so itemCount already reflects the new list.
        emptyState.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    private fun dayOf(ride: Earning): String = dayFormat.format(Date(ride.timestamp))

    private fun showEditDialog(ride: Earning) {
        val binding = DialogEditRideBinding.inflate(layoutInflater)
        binding.etAmount.setText(ride.amount.toString())
        binding.etCustomerName.setText(ride.customerName.orEmpty())
        binding.etDeparture.setText(ride.departureAddress.orEmpty())
        binding.etDestination.setText(ride.destinationAddress.orEmpty())

        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.edit_ride_title))
            .setView(binding.root)
            .create()
        binding.btnCancel.setOnClickListener { dialog.dismiss() }
        binding.btnSave.setOnClickListener {
            // Text that is not a number, including an empty field, keeps the dialog open and puts
            // an error on the amount field.
            val amount = binding.etAmount.text.toString().toDoubleOrNull()
            if (amount == null) {
                binding.tilAmount.error = getString(R.string.edit_ride_amount_hint)
                return@setOnClickListener
            }
            // copy keeps the id, timestamp, rating and ride count, so updateEarning finds and
            // replaces the same entry. Text fields left empty are saved as null, and the rows then
            // show their fallback labels.
            repository.updateEarning(
                ride.copy(
                    amount = amount,
                    customerName = binding.etCustomerName.text.toString().trim().ifEmpty { null },
                    departureAddress = binding.etDeparture.text.toString().trim().ifEmpty { null },
                    destinationAddress = binding.etDestination.text.toString().trim().ifEmpty { null }
                )
            )
            refresh()
            dialog.dismiss()
        }
        dialog.show()
    }

    private inner class RideHistoryAdapter : RecyclerView.Adapter<RideHistoryAdapter.RideViewHolder>() {

        private val items = mutableListOf<Earning>()
        /**
         * Computed over the whole list, so each header shows the day's full total, not just the
         * rows on screen.
         */
        private var ridesByDay = emptyMap<String, Int>()

        fun submitList(list: List<Earning>) {
            items.clear()
            items.addAll(list)
            // For example, three rides on one day and one on the previous day give counts of 3 and
            // 1 under their two day strings.
            ridesByDay = list.groupingBy { dayOf(it) }.eachCount()
            // The whole list is rebound, because a refresh can add, remove or reorder rows.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideViewHolder =
            RideViewHolder(ItemRideHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: RideViewHolder, position: Int) {
            // A header goes on the first row and on every row whose day differs from the row
            // above. With days A, A, B, that is rows 0 and 2.
            holder.bind(items[position], position == 0 || dayOf(items[position - 1]) != dayOf(items[position]))
        }

        override fun getItemCount(): Int = items.size

        private inner class RideViewHolder(private val binding: ItemRideHistoryBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(ride: Earning, showHeader: Boolean) {
                val day = dayOf(ride)
                val headerVisibility = if (showHeader) View.VISIBLE else View.GONE
                binding.tvDateHeader.visibility = headerVisibility
                // The header text and count are set even when hidden, so a recycled view never
                // keeps another row's values.
                binding.tvRidesCount.visibility = headerVisibility
                binding.tvDateHeader.text = day
                // getValue cannot miss, because every bound ride's day was counted in submitList
                // from the same list.
                binding.tvRidesCount.text = getString(R.string.label_rides_count, ridesByDay.getValue(day))
                binding.tvTime.text = timeFormat.format(Date(ride.timestamp))
                binding.tvPrice.text = getString(R.string.label_currency_prefix, ride.amount)
                binding.tvCustomerName.text = ride.customerName ?: getString(R.string.label_unknown)
                binding.tvRating.text = getString(R.string.label_rating, ride.customerRating ?: "-")
                binding.tvDeparture.text = ride.departureAddress ?: getString(R.string.label_not_specified)
                binding.tvDestination.text = ride.destinationAddress ?: getString(R.string.label_not_specified)
                // The listeners capture this ride, so they are set again on every bind of a
                // recycled holder.
                binding.btnEdit.setOnClickListener { showEditDialog(ride) }
                binding.btnDelete.setOnClickListener {
                    repository.deleteEarning(ride)
                    refresh()
                }
            }
        }
    }
}
