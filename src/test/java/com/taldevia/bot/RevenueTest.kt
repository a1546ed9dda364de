/*
 * Drives the revenue and ride-history screens under Robolectric against the app's shared
 * repository. Each test seeds settings, earnings or a day's expense through the repository, builds
 * the activity so it reads them on setup, then checks the rendered texts or what the screen wrote
 * back. Helpers build rides at a day offset and hour from now, and format expected amounts with
 * the screen's own currency resource, so values are compared as displayed text. Dialog helpers act
 * on the latest shown dialog, and confirming idles the main looper so the save has run before the
 * asserts.
 */
package com.taldevia.bot

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.taldevia.bot.data.MacroRepository
import com.taldevia.bot.model.DailyExpense
import com.taldevia.bot.model.Earning
import com.taldevia.bot.model.RevenueSettings
import com.taldevia.bot.ui.RevenueActivity
import com.taldevia.bot.ui.RideHistoryActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RevenueTest {

    /**
     * Getters rather than stored values, so each use reads the application Robolectric has set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val repository get() = MacroRepository.getInstance(app)
    /**
     * Formatted like the expense date key, so it names today's expense in the repository.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().time)

    /**
     * Moves now by dayOffset days and sets the hour while keeping the minutes; at(-1) is yesterday
     * at noon and at(0, 9) is today at nine.
     */
    private fun at(dayOffset: Int, hour: Int = 12) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, dayOffset)
        set(Calendar.HOUR_OF_DAY, hour)
    }.timeInMillis

    /**
     * The departure defaults to a value but can be null; the first test uses a null departure to
     * check how such a ride is counted.
     */
    private fun ride(time: Long, amount: Double, from: String? = "Gare", to: String = "Port", name: String = "Yassine") =
        Earning(timestamp = time, amount = amount, departureAddress = from, destinationAddress = to, customerName = name, customerRating = "4.9")

    /**
     * setup() runs create, start and resume, so the screen has loaded its data by the time it is
     * returned.
     */
    private fun open() = Robolectric.buildActivity(RevenueActivity::class.java).setup().get()
    private fun RevenueActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Expected amounts go through the screen's own currency resource, so the asserts don't depend
     * on the number format.
     */
    private fun money(value: Double) = app.getString(R.string.label_currency_prefix, value)

    private fun dialogField(id: Int) = ShadowDialog.getLatestDialog().findViewById<EditText>(id)
    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the positive button posted to the main looper before the caller checks the
        // repository.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun dayNetTakesFeesAndFuelAndTheCumulerOverride() {
        // The settings are, in order, fuel price 2, consumption 6, service fee 10 and TVA 5.
        repository.saveSettings(RevenueSettings(2.0, 6.0, 10.0, 5.0))
        repository.saveEarnings(listOf(ride(at(0, 9), 120.0), ride(at(0, 10), 80.0), ride(at(0, 11), 15.0, from = null), ride(at(-1), 500.0)))
        val activity = open()
        // Today's gross is 120 + 80 + 15 = 215, and yesterday's 500 is left out. The net is 215 -
        // 21.5 (10%) - 10.75 (5%), with no fuel cost while no expense exists for today.
        assertEquals(money(215.0 - 21.5 - 10.75), activity.text(R.id.tvAmount))
        // The ride with a null departure adds to the amount but not to the count, which is why the
        // count is 2 and not 3.
        assertEquals("2", activity.text(R.id.tvRidesCount))

        // The expense holds date, fuel price 2, 150 km, consumption 6 and cumuler 300. The cumuler
        // replaces the 215 rides total, so the fees are 30 and 15, and fuel is 150 / 100 × 6 × 2 =
        // 18, which is also the expenses line.
        repository.saveExpense(DailyExpense(today, 2.0, 150.0, 6.0, 300.0))
        activity.recreate()
        // A new screen is built so the saved expense is read on setup.
        val updated = Robolectric.buildActivity(RevenueActivity::class.java).setup().get()
        assertEquals(money(300.0 - 30.0 - 15.0 - 18.0), updated.text(R.id.tvAmount))
        assertEquals(money(18.0), updated.text(R.id.tvExpenses))
        assertEquals(app.getString(R.string.label_km_suffix, 150.0), updated.text(R.id.tvMileage))
    }

    @Test
    fun weekAndMonthTotals() {
        val now = Calendar.getInstance()
        // The first day of the current week, moved to the next day when that day is today, so this
        // ride lands on another day of the same week.
        val weekDay = (now.clone() as Calendar).apply {
            set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
            if (get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) add(Calendar.DAY_OF_YEAR, 1)
        }
        // Day 1 of the month, or day 2 when today is the 1st, so this ride never lands on today.
        val monthDay = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, if (now.get(Calendar.DAY_OF_MONTH) == 1) 2 else 1) }
        // The 70-day-old ride falls outside both the week and the month in every case.
        repository.saveEarnings(listOf(ride(at(0), 50.0), ride(weekDay.timeInMillis, 30.0), ride(monthDay.timeInMillis, 20.0), ride(at(-70), 900.0)))
        fun inMonth(c: Calendar) = c.get(Calendar.MONTH) == now.get(Calendar.MONTH) && c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
        fun inWeek(c: Calendar) = c.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR) && c.weekYear == now.weekYear

        val activity = open()
        activity.findViewById<View>(R.id.chipWeek).performClick()
        // The week total is 50 + 30, plus 20 only when the month-start day is in this week and is
        // not the same day as weekDay. Example: on Wednesday the 10th with Monday-first weeks,
        // weekDay is the 8th and monthDay is the 1st, in the previous week, so the total is 80.
        assertEquals(money(80.0 + if (inWeek(monthDay) && monthDay.get(Calendar.DAY_OF_YEAR) != weekDay.get(Calendar.DAY_OF_YEAR)) 20.0 else 0.0), activity.text(R.id.tvAmount))
        // The expense button is hidden outside the day view.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnAddExpense).visibility)

        activity.findViewById<View>(R.id.chipMonth).performClick()
        // The month total is 50, plus 30 when weekDay is in this month (a week can begin in the
        // previous month), plus 20 unless both rides fall on the same day of this month. With the
        // example above this gives 50 + 30 + 20 = 100.
        val monthTotal = 50.0 + (if (inMonth(weekDay)) 30.0 else 0.0) + (if (monthDay.get(Calendar.DAY_OF_YEAR) != weekDay.get(Calendar.DAY_OF_YEAR) || !inMonth(weekDay)) 20.0 else 0.0)
        assertEquals(money(monthTotal), activity.text(R.id.tvAmount))
    }

    @Test
    fun navigationNeverPassesToday() {
        repository.saveEarnings(listOf(ride(at(-1), 40.0)))
        val activity = open()
        val todayLabel = activity.text(R.id.tvCurrentPeriod)
        val next = activity.findViewById<View>(R.id.btnNext)
        // The day view opens on today, where the next arrow is hidden; clicking it anyway leaves
        // the period unchanged.
        assertEquals(View.INVISIBLE, next.visibility)
        next.performClick()
        assertEquals(todayLabel, activity.text(R.id.tvCurrentPeriod))

        // Going back one day shows yesterday's 40 and brings the arrow back; going forward again
        // returns to today and hides it.
        activity.findViewById<View>(R.id.btnPrev).performClick()
        assertEquals(money(40.0), activity.text(R.id.tvAmount))
        assertEquals(View.VISIBLE, next.visibility)
        next.performClick()
        assertEquals(todayLabel, activity.text(R.id.tvCurrentPeriod))
        assertEquals(View.INVISIBLE, next.visibility)
    }

    @Test
    fun fuelSettingsDialogSaves() {
        val activity = open()
        activity.findViewById<View>(R.id.btnFuelSettings).performClick()
        dialogField(R.id.etDefaultFuelPrice).setText("13.5")
        dialogField(R.id.etDefaultConsumption).setText("7")
        dialogField(R.id.etDefaultServiceFee).setText("12")
        // An unreadable TVA value is stored as 0.0, while the three numbers are saved as typed, in
        // the order fuel price, consumption, service fee, TVA.
        dialogField(R.id.etDefaultTvaFee).setText("abc")
        confirmDialog()
        assertEquals(RevenueSettings(13.5, 7.0, 12.0, 0.0), repository.loadSettings())
    }

    @Test
    @Config(qualifiers = "fr-rFR") // a comma locale: the pre-filled cumuler must still read back as a number
    fun dayExpenseDialogPreFillsAndSaves() {
        repository.saveSettings(RevenueSettings(12.0, 6.5, 0.0, 0.0))
        repository.saveEarnings(listOf(ride(at(0), 75.0)))
        val activity = open()
        activity.findViewById<View>(R.id.btnAddExpense).performClick()
        // The fuel price comes from the settings, and the cumuler from today's 75 total, written
        // with a point and two decimals.
        assertEquals("12.0", dialogField(R.id.etFuelPrice).text.toString())
        assertEquals("75.00", dialogField(R.id.etCumuler).text.toString())
        // Only the kilometres are typed; the consumption of 6.5 is taken from the settings into
        // the saved expense.
        dialogField(R.id.etKmTraveled).setText("120")
        confirmDialog()
        assertEquals(DailyExpense(today, 12.0, 120.0, 6.5, 75.0), repository.getExpenseForDate(today))

        // Reopening the dialog pre-fills the kilometres from the saved expense.
        activity.findViewById<View>(R.id.btnAddExpense).performClick()
        assertEquals("120.0", dialogField(R.id.etKmTraveled).text.toString())
    }

    @Test
    fun historyButtonOpensRideHistory() {
        val activity = open()
        activity.findViewById<View>(R.id.btnHistory).performClick()
        // Only the started intent's component is checked; Robolectric records the intent without
        // launching the screen.
        assertEquals(RideHistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun rideHistoryListsEditsAndDeletes() {
        // The tall-screen qualifier lets all three rows be laid out.
        // findViewHolderForAdapterPosition returns null for a row that is not bound, and the !! in
        // row() would turn that into a failure.
        val older = ride(at(-2), 30.0, name = "Omar")
        repository.saveEarnings(listOf(older, ride(at(0, 9), 45.0, name = "Salma"), ride(at(0, 10), 60.0, name = "Nadia")))
        val activity = Robolectric.buildActivity(RideHistoryActivity::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.rvHistory)
        fun row(position: Int) = recycler.findViewHolderForAdapterPosition(position)!!.itemView
        fun rowText(position: Int, id: Int) = row(position).findViewById<TextView>(id)

        // Rows run newest first. The date header shows only on the first row of each day, and that
        // row carries the day's ride count, which is 2 for today.
        assertEquals(listOf("Nadia", "Salma", "Omar"), (0..2).map { rowText(it, R.id.tvCustomerName).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), (0..2).map { rowText(it, R.id.tvDateHeader).visibility })
        assertEquals(app.getString(R.string.label_rides_count, 2), rowText(0, R.id.tvRidesCount).text.toString())

        // Row 2 is the oldest ride. Editing keeps its id and all other fields, changes only the
        // amount and destination, and the row is redrawn with the new price.
        row(2).findViewById<View>(R.id.btnEdit).performClick()
        dialogField(R.id.etAmount).setText("35.5")
        dialogField(R.id.etDestination).setText("Aéroport")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSave).performClick()
        ShadowLooper.idleMainLooper()
        val edited = repository.loadEarnings().single { it.id == older.id }
        assertEquals(older.copy(amount = 35.5, destinationAddress = "Aéroport"), edited)
        assertEquals(money(35.5), rowText(2, R.id.tvPrice).text.toString())

        // Deleting row 0, the newest ride, removes it both from the repository and from the
        // adapter.
        row(0).findViewById<View>(R.id.btnDelete).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Omar", "Salma"), repository.loadEarnings().mapNotNull { it.customerName }.sorted())
        assertNull(repository.loadEarnings().find { it.customerName == "Nadia" })
        assertEquals(2, recycler.adapter!!.itemCount)
    }
}
