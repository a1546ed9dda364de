package com.taldevia.bot.model

/**
 * One day's fuel figures, keyed by its date (yyyy-MM-dd); cumuler is the gross the driver entered
 * for that day, which replaces the day's recorded earnings.
 */
data class DailyExpense(
    val date: String,
    val fuelPrice: Double,
    val distanceKm: Double,
    val consumptionL100: Double,
    val cumuler: Double
)
