/*
 * Holds one USDT wallet as three immutable strings, compared by value.
 */
package com.taldevia.bot.auth

data class UsdtWallet(
    val network_key: String,
    val network_label: String,
    val address: String
)
