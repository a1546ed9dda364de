/*
 * Shows a driver's net revenue for a chosen day, week or month, and lets the user record per-day
 * fuel expenses and edit fee settings. One mutable calendar anchor and a mode pick the period. The
 * back/next buttons and the chip group change them, and each change ends in updateUI. updateUI
 * reloads everything from MacroRepository and recomputes every figure. Gross comes from
 * calculateEffectiveGross, which prefers a day's stored cumuler amount over its summed earnings,
 * while fuel cost and kilometres come from stored expenses. Both dialogs save to the repository
 * and then call updateUI so the screen shows the new data.
 */
package com.taldevia.bot.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.taldevia.bot.R
import com.taldevia.bot.data.MacroRepository
import com.taldevia.bot.model.DailyExpense
import com.taldevia.bot.model.Earning
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RevenueActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any calculation runs; every calculation reloads its lists from
     * it rather than caching them here.
     */
    private lateinit var repository: MacroRepository
    private lateinit var tvCurrentPeriod: TextView
    private lateinit var tvAmount: TextView
    private lateinit var chipGroup: ChipGroup

    /**
     * Anchor of the displayed period: any instant inside the day, week or month selects that
     * period. It starts at the current time and navigate shifts it in place.
     */
    private var currentCalendar = Calendar.getInstance()
    /**
     * Decides which of isSameDay, isSameWeek or isSameMonth every filter uses, and the unit that
     * navigate steps by.
     */
    private var currentMode = Mode.DAY

    enum class Mode {
        DAY, WEEK, MONTH
    }

    /**
     * Wires the buttons to navigation and the dialogs, then renders once. The next button checks
     * canNavigateNext before moving, so the user cannot step past the period that contains today.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_revenue)

        repository = MacroRepository.getInstance(this)

        tvCurrentPeriod = findViewById(R.id.tvCurrentPeriod)
        tvAmount = findViewById(R.id.tvAmount)
        chipGroup = findViewById(R.id.chipGroupPeriod)

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { finish() }

        findViewById<ImageButton>(R.id.btnPrev).setOnClickListener {
            navigate(-1)
        }

        findViewById<ImageButton>(R.id.btnNext).setOnClickListener {
            if (canNavigateNext()) {
                navigate(1)
            }
        }

        findViewById<ImageButton>(R.id.btnFuelSettings).setOnClickListener {
            showFuelSettingsDialog()
        }

        findViewById<FloatingActionButton>(R.id.btnAddExpense).setOnClickListener {
            showAddExpenseDialog()
        }

        findViewById<View>(R.id.btnHistory).setOnClickListener {
            startActivity(Intent(this, RideHistoryActivity::class.java))
        }

        // Only the first checked id is read. If no chip is checked, firstOrNull gives null, no
        // branch matches and the mode is kept, but the screen is still refreshed.
        chipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            when (checkedIds.firstOrNull()) {
                R.id.chipDay -> currentMode = Mode.DAY
                R.id.chipWeek -> currentMode = Mode.WEEK
                R.id.chipMonth -> currentMode = Mode.MONTH
            }
            updateUI()
        }

        updateUI()
    }

    /**
     * Refreshes when the screen comes back into view, for example after RideHistoryActivity, so
     * data changed elsewhere is shown.
     */
    override fun onResume() {
        super.onResume()
        updateUI()
    }

    /**
     * Moves the anchor by delta units of the current mode. Calendar.add pins the day when a month
     * is shorter, so stepping back one month from 31 March lands on the last day of February.
     */
    private fun navigate(delta: Int) {
        when (currentMode) {
            Mode.DAY -> currentCalendar.add(Calendar.DAY_OF_YEAR, delta)
            Mode.WEEK -> currentCalendar.add(Calendar.WEEK_OF_YEAR, delta)
            Mode.MONTH -> currentCalendar.add(Calendar.MONTH, delta)
        }
        updateUI()
    }

    /**
     * Recomputes all figures for the current period. Net is gross minus service, tva and fuel,
     * where service and tva are percentages of gross. Example: gross 200, service 25 %, tva 10 %
     * and fuel 30 give service 50, tva 20 and net 100. With 250 km that is 0.40 per km.
     */
    private fun updateUI() {
        val sdf = when (currentMode) {
            Mode.DAY -> SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            // WEEK mode writes its range label here and has no single-date format; its totals are
            // computed below like the other modes.
            Mode.WEEK -> {
                // Show the week range
                val calcStart = currentCalendar.clone() as Calendar
                // Moves the clone to the locale's first day of the week, so the label covers the
                // week that holds the anchor. With Monday as first day, a Thursday anchor gives
                // Monday to Sunday.
                calcStart.set(Calendar.DAY_OF_WEEK, calcStart.firstDayOfWeek)
                val calcEnd = calcStart.clone() as Calendar
                // Adding 6 days gives the week's last day. displayRange takes the year from this
                // end date, so a week spanning New Year is labelled with the new year.
                calcEnd.add(Calendar.DAY_OF_WEEK, 6)
                displayRange(calcStart, calcEnd)
                null
            }
            Mode.MONTH -> SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        }

        if (sdf != null) {
            tvCurrentPeriod.text = sdf.format(currentCalendar.time)
        }

        // Settings are reloaded on every refresh, so percentages just saved in the settings dialog
        // apply at once.
        val settings = repository.loadSettings()
        val totalRevenue = calculateEffectiveGross()
        val totalFuel = calculateFuelCosts()

        // Calculate fees
        val service = totalRevenue * (settings.serviceFeePercent / 100.0)
        // Both fees are charged on the effective gross only; fuel is subtracted on its own and
        // does not lower them.
        val tva = totalRevenue * (settings.tvaFeePercent / 100.0)

        val netAmount = totalRevenue - service - tva - totalFuel
        
        tvAmount.text = getString(R.string.label_currency_prefix, netAmount)

        // Rides count
        findViewById<TextView>(R.id.tvRidesCount).text = getRidesCountForPeriod().toString()
        
        // Update Total KM in Header
        val totalKmValue = calculateTotalKm()
        findViewById<TextView>(R.id.tvMileage).text = getString(R.string.label_km_suffix, totalKmValue)
        
        // Update Per KM metric in details
        val perKm = if (totalKmValue > 0) netAmount / totalKmValue else 0.0
        // With no kilometres recorded, the per-km value shows 0 instead of dividing by zero.
        findViewById<TextView>(R.id.tvPerKm).text = getString(R.string.label_currency_prefix, perKm)

        // Update Fee Details
        findViewById<TextView>(R.id.tvGross).text = getString(R.string.label_currency_prefix, totalRevenue)
        findViewById<TextView>(R.id.tvService).text = getString(R.string.label_currency_prefix, service)
        findViewById<TextView>(R.id.tvTva).text = getString(R.string.label_currency_prefix, tva)
        findViewById<TextView>(R.id.tvExpenses).text = getString(R.string.label_currency_prefix, totalFuel)

        // Edit icon when the day already has data, add icon otherwise
        val hasInput = totalFuel > 0 || totalRevenue > 0 || (service + tva) > 0
        val fab = findViewById<FloatingActionButton>(R.id.btnAddExpense)

        // Only show input button in Day mode
        if (currentMode == Mode.DAY) {
            // The add/edit button is shown only in DAY mode because an expense is stored under a
            // single date, the dateKey built from the anchor in showAddExpenseDialog.
            fab.visibility = View.VISIBLE
            if (hasInput) {
                fab.setImageResource(R.drawable.ic_edit)
            } else {
                fab.setImageResource(R.drawable.ic_add)
            }
        } else {
            fab.visibility = View.GONE
        }

        // Hide forward button if we are at the current period or later
        findViewById<ImageButton>(R.id.btnNext).visibility =
            if (canNavigateNext()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Sums the fuel cost of the expenses whose date falls in the current period. Each expense
     * costs km × consumption ÷ 100 × price. For example, 150 km at 6 L/100 km and 1.80 per litre
     * is 9 L, which costs 16.20.
     */
    private fun calculateFuelCosts(): Double {
        val expenses = repository.loadExpenses()
        val checkCal = Calendar.getInstance()
        val expSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        return expenses.filter {
            // A date that fails to parse drops that expense from the total instead of ending the
            // whole calculation.
            val date = try { expSdf.parse(it.date) } catch(e: Exception) { null } ?: return@filter false
            checkCal.time = date
            when (currentMode) {
                Mode.DAY -> isSameDay(checkCal, currentCalendar)
                Mode.WEEK -> isSameWeek(checkCal, currentCalendar)
                Mode.MONTH -> isSameMonth(checkCal, currentCalendar)
            }
        }.sumOf { it.distanceKm * it.consumptionL100 / 100.0 * it.fuelPrice }
    }

    /**
     * Kilometres are known only from entered expenses, not from earnings, so a period with rides
     * but no expense shows 0 km.
     */
    private fun calculateTotalKm(): Double {
        val expenses = repository.loadExpenses()
        val checkCal = Calendar.getInstance()
        
        return expenses.filter {
             val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it.date) ?: return@filter false
             checkCal.time = date
             when (currentMode) {
                Mode.DAY -> isSameDay(checkCal, currentCalendar)
                Mode.WEEK -> isSameWeek(checkCal, currentCalendar)
                Mode.MONTH -> isSameMonth(checkCal, currentCalendar)
            }
        }.sumOf { it.distanceKm }
    }

    /**
     * Edits the default fuel price, default consumption and the two fee percentages. On save, a
     * field that is empty or not a number keeps its previous value. The loaded settings object is
     * changed and written back.
     */
    private fun showFuelSettingsDialog() {
        val settings = repository.loadSettings()
        val dialogView = layoutInflater.inflate(R.layout.dialog_fuel_settings, null)

        val etDefaultFuelPrice = dialogView.findViewById<TextInputEditText>(R.id.etDefaultFuelPrice)
        val etDefaultConsumption = dialogView.findViewById<TextInputEditText>(R.id.etDefaultConsumption)
        val etDefaultServiceFee = dialogView.findViewById<TextInputEditText>(R.id.etDefaultServiceFee)
        val etDefaultTvaFee = dialogView.findViewById<TextInputEditText>(R.id.etDefaultTvaFee)

        etDefaultFuelPrice.setText(settings.defaultFuelPrice.toString())
        etDefaultConsumption.setText(settings.defaultConsumption.toString())
        etDefaultServiceFee.setText(settings.serviceFeePercent.toString())
        etDefaultTvaFee.setText(settings.tvaFeePercent.toString())

        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.msg_calculation_settings))
            .setView(dialogView)
            .setPositiveButton(getString(R.string.btn_save)) { _, _ ->
                val price = etDefaultFuelPrice.text.toString().toDoubleOrNull() ?: settings.defaultFuelPrice
                val cons = etDefaultConsumption.text.toString().toDoubleOrNull() ?: settings.defaultConsumption
                val serviceFee = etDefaultServiceFee.text.toString().toDoubleOrNull() ?: settings.serviceFeePercent
                val tvaFee = etDefaultTvaFee.text.toString().toDoubleOrNull() ?: settings.tvaFeePercent

                settings.defaultFuelPrice = price
                settings.defaultConsumption = cons
                settings.serviceFeePercent = serviceFee
                settings.tvaFeePercent = tvaFee
                
                // Saving must come before updateUI because updateUI reloads the settings from the
                // repository.
                repository.saveSettings(settings)
                updateUI()
            }
            .setNegativeButton(getString(R.string.btn_cancel), null)
            .show()
    }

    /**
     * Opens the entry for the anchor's date. Fields start from the settings defaults and from the
     * period's summed earnings, then any expense already stored for that date overwrites them, so
     * reopening a day shows what was saved.
     */
    private fun showAddExpenseDialog() {
        val settings = repository.loadSettings()
        val dialogView = layoutInflater.inflate(R.layout.dialog_add_expense, null)

        val etFuelPrice = dialogView.findViewById<TextInputEditText>(R.id.etFuelPrice)
        val etKmTraveled = dialogView.findViewById<TextInputEditText>(R.id.etKmTraveled)
        val etConsumption = dialogView.findViewById<TextInputEditText>(R.id.etConsumption)
        val etCumuler = dialogView.findViewById<TextInputEditText>(R.id.etCumuler)

        // Defaults
        etFuelPrice.setText(settings.defaultFuelPrice.toString())
        etConsumption.setText(settings.defaultConsumption.toString())

        // Pre-fill cumuler with current earnings of the period
        val dateKey = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentCalendar.time)
        val earnings = repository.loadEarnings()
        val currentDailyEarnings = calculateTotal(earnings) // This uses current mode (day/week/month)
        etCumuler.setText(String.format(Locale.US, "%.2f", currentDailyEarnings))

        // Pre-fill if already exists for this date
        val existing = repository.getExpenseForDate(dateKey)
        if (existing != null) {
            etFuelPrice.setText(existing.fuelPrice.toString())
            etKmTraveled.setText(existing.distanceKm.toString())
            etConsumption.setText(existing.consumptionL100.toString())
            etCumuler.setText(existing.cumuler.toString())
        }

        // Setup Reset button
        val btnReset = dialogView.findViewById<Button>(R.id.btnResetDialog)
        // Reset puts km and cumuler back to zero and restores the default price and consumption.
        // Nothing is stored until the positive button is pressed.
        btnReset.setOnClickListener {
            etKmTraveled.setText("0")
            etCumuler.setText("0")
            // Also reset prices to defaults
            etFuelPrice.setText(settings.defaultFuelPrice.toString())
            etConsumption.setText(settings.defaultConsumption.toString())
        }

        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.msg_calculate_day))
            .setView(dialogView)
            .setPositiveButton(getString(R.string.btn_calculate)) { _, _ ->
                val price = etFuelPrice.text.toString().toDoubleOrNull() ?: settings.defaultFuelPrice
                // Empty or invalid km, consumption or cumuler become 0, while an invalid price
                // falls back to the default. A stored cumuler replaces the day's summed earnings
                // in calculateEffectiveGross, so saving 0 makes that day's gross 0.
                val km = etKmTraveled.text.toString().toDoubleOrNull() ?: 0.0
                val cons = etConsumption.text.toString().toDoubleOrNull() ?: 0.0
                val cumuler = etCumuler.text.toString().toDoubleOrNull() ?: 0.0
                
                repository.saveExpense(DailyExpense(dateKey, price, km, cons, cumuler))
                updateUI()
            }
            .setNegativeButton(getString(R.string.btn_cancel), null)
            .show()
    }

    /**
     * True only when the anchor is before now and not in the same period as now. In DAY mode, an
     * anchor set to yesterday gives true, but an anchor earlier today gives false even though it
     * is before now.
     */
    private fun canNavigateNext(): Boolean {
        val now = Calendar.getInstance()
        return when (currentMode) {
            Mode.DAY -> currentCalendar.before(now) && !isSameDay(currentCalendar, now)
            Mode.WEEK -> currentCalendar.before(now) && !isSameWeek(currentCalendar, now)
            Mode.MONTH -> currentCalendar.before(now) && !isSameMonth(currentCalendar, now)
        }
    }

    /**
     * Produces a label such as "03 Mar - 09 Mar 2025". The year comes only from the end date.
     */
    private fun displayRange(start: Calendar, end: Calendar) {
        val sdf = SimpleDateFormat("dd MMM", Locale.getDefault())
        val yearSdf = SimpleDateFormat("yyyy", Locale.getDefault())
        tvCurrentPeriod.text = "${sdf.format(start.time)} - ${sdf.format(end.time)} ${yearSdf.format(end.time)}"
    }

    /**
     * Counts earnings in the period that have a departure address. Earnings with a null
     * departureAddress are not counted as rides, yet they still add to the gross sums.
     */
    private fun getRidesCountForPeriod(): Int {
        val earnings = repository.loadEarnings()
        val checkCal = Calendar.getInstance()
        return earnings.count { 
            if (it.departureAddress == null) return@count false
            checkCal.timeInMillis = it.timestamp
             when (currentMode) {
                Mode.DAY -> isSameDay(checkCal, currentCalendar)
                Mode.WEEK -> isSameWeek(checkCal, currentCalendar)
                Mode.MONTH -> isSameMonth(checkCal, currentCalendar)
            }
        }
    }

    /**
     * Groups earnings by the local date of their timestamp. For each date in the period, it adds
     * that day's expense cumuler if an expense exists, otherwise the summed earnings. Example:
     * Monday earnings 40 and 60 with no expense give 100. Tuesday earnings 80 with an expense
     * cumuler of 95 give 95. The week total is 195.
     */
    private fun calculateEffectiveGross(): Double {
        val earnings = repository.loadEarnings()
        val expenses = repository.loadExpenses()
        val checkCal = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Map: date -> daily effective gross
        // If an expense exists for the day, use its cumuler amount
        // If no expense, use the summed earnings of the day

        val gainsByDay = earnings.groupBy { sdf.format(Date(it.timestamp)) }
            .mapValues { it.value.sumOf { g -> g.amount } }

        val expensesByDay = expenses.associateBy { it.date }

        // Iterate over all days that have data, keeping those in the period
        val allDates = (gainsByDay.keys + expensesByDay.keys).distinct()

        var effectiveTotal = 0.0
        for (dateStr in allDates) {
            // distinct above keeps a date that is in both maps from being counted twice. Dates
            // that fail to parse are skipped.
            val date = try { sdf.parse(dateStr) } catch(e: Exception) { null } ?: continue
            checkCal.time = date
            val isInPeriod = when (currentMode) {
                Mode.DAY -> isSameDay(checkCal, currentCalendar)
                Mode.WEEK -> isSameWeek(checkCal, currentCalendar)
                Mode.MONTH -> isSameMonth(checkCal, currentCalendar)
            }

            if (isInPeriod) {
                val expense = expensesByDay[dateStr]
                val dailyEffective = if (expense != null) {
                    expense.cumuler // User entered amount
                } else {
                    gainsByDay[dateStr] ?: 0.0
                }
                effectiveTotal += dailyEffective
            }
        }

        return effectiveTotal
    }

    /**
     * Sums every earning in the period, with no cumuler substitution and no departure-address
     * filter. Its only use here is to pre-fill the cumuler field in the expense dialog.
     */
    private fun calculateTotal(earnings: List<Earning>): Double {
        val checkCal = Calendar.getInstance()
        return earnings.filter {
            checkCal.timeInMillis = it.timestamp
            when (currentMode) {
                Mode.DAY -> isSameDay(checkCal, currentCalendar)
                Mode.WEEK -> isSameWeek(checkCal, currentCalendar)
                Mode.MONTH -> isSameMonth(checkCal, currentCalendar)
            }
        }.sumOf { it.amount }
    }

    /**
     * Compares year as well as day of year, so the same calendar date in two different years does
     * not match.
     */
    private fun isSameDay(c1: Calendar, c2: Calendar) = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    /**
     * Compares year as well as month, so the same month in different years stays separate.
     */
    private fun isSameMonth(c1: Calendar, c2: Calendar) = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
    /**
     * Weeks are matched by week year plus WEEK_OF_YEAR, both taken in the locale's week rules.
     */
    private fun isSameWeek(c1: Calendar, c2: Calendar) = c1.weekYear == c2.weekYear && c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR)
}
