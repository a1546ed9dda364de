package com.taldevia.bot.model

import java.util.UUID

/**
 * One recorded ride. Only rides with a departure address count in the ride totals.
 */
data class Earning(
    val timestamp: Long,
    val amount: Double,
    val departureAddress: String? = null,
    val destinationAddress: String? = null,
    val customerName: String? = null,
    val customerRating: String? = null,
    val customerRides: String? = null,
    val id: String = UUID.randomUUID().toString()
)
