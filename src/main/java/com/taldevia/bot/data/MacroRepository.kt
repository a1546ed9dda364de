/*
 * Stores each kind of local data as a JSON string under its own key in one preferences file:
 * settings as an object, expenses and earnings as lists. Every change reads the whole list, edits
 * it in memory and writes it back, so callers must go through these methods rather than keep their
 * own copies. The companion hands out one instance per application context.
 */
package com.taldevia.bot.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taldevia.bot.model.BotState
import com.taldevia.bot.model.DailyExpense
import com.taldevia.bot.model.Earning
import com.taldevia.bot.model.RevenueSettings

/**
 * The app's local data (revenue settings, day expenses and recorded rides), kept as JSON in
 * SharedPreferences.
 */
class MacroRepository private constructor(private val appContext: Context) {

    private val prefs: SharedPreferences =
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Held in memory only: it is never saved, and each new instance starts at IDLE. The
     * accessibility service sets it back to IDLE when it is unbound.
     */
    @Volatile
    var botState: BotState = BotState.IDLE

    /**
     * When nothing has been saved yet, this returns the all-zero defaults of RevenueSettings.
     */
    fun loadSettings(): RevenueSettings =
        prefs.getString(KEY_SETTINGS, null)?.let { gson.fromJson(it, RevenueSettings::class.java) }
            ?: RevenueSettings()

    fun saveSettings(settings: RevenueSettings) {
        prefs.edit().putString(KEY_SETTINGS, gson.toJson(settings)).apply()
    }

    fun loadExpenses(): List<DailyExpense> = loadList(KEY_EXPENSES)

    /** Replaces the expense of the same date. */
    fun saveExpense(expense: DailyExpense) {
        // Dropping every entry with the same date before appending keeps at most one expense per
        // day. The replaced day moves to the end of the list.
        saveList(KEY_EXPENSES, loadExpenses().filter { it.date != expense.date } + expense)
    }

    fun getExpenseForDate(date: String): DailyExpense? = loadExpenses().find { it.date == date }

    fun loadEarnings(): List<Earning> = loadList(KEY_EARNINGS)

    fun saveEarnings(earnings: List<Earning>) = saveList(KEY_EARNINGS, earnings)

    fun updateEarning(earning: Earning) {
        // Entries match by id, so an edited copy replaces the original in its place. An id that is
        // not found leaves the list as it was.
        saveEarnings(loadEarnings().map { if (it.id == earning.id) earning else it })
    }

    fun deleteEarning(earning: Earning) {
        saveEarnings(loadEarnings().filter { it.id != earning.id })
    }

    /**
     * The function is reified so the TypeToken carries the element type, letting Gson build
     * objects of that type. A missing key gives an empty list.
     */
    private inline fun <reified T> loadList(key: String): List<T> =
        prefs.getString(key, null)?.let { gson.fromJson<List<T>>(it, object : TypeToken<List<T>>() {}.type) }
            ?: emptyList()

    private fun <T> saveList(key: String, items: List<T>) {
        prefs.edit().putString(key, gson.toJson(items)).apply()
    }

    companion object {
        private const val PREFS = "indrive_macro_prefs"
        private const val KEY_SETTINGS = "revenue_settings"
        private const val KEY_EXPENSES = "daily_expenses"
        private const val KEY_EARNINGS = "earnings"

        @Volatile
        private var instance: MacroRepository? = null

        /** One instance per application: a new application (as in each test) gets a new one. */
        fun getInstance(context: Context): MacroRepository = synchronized(this) {
            instance?.takeIf { it.appContext === context.applicationContext }
                ?: MacroRepository(context.applicationContext).also { instance = it }
        }
    }
}
