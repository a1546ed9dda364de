/*
 * Mutable defaults that are all zero, which is what the repository returns before anything is
 * saved.
 */
package com.taldevia.bot.model

data class RevenueSettings(
    var defaultFuelPrice: Double = 0.0,
    var defaultConsumption: Double = 0.0,
    var serviceFeePercent: Double = 0.0,
    var tvaFeePercent: Double = 0.0
)
