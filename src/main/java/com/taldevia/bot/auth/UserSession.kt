/*
 * Groups a user's identity, status, pack and subscription fields as immutable values.
 */
package com.taldevia.bot.auth

data class UserSession(
    val id: Int,
    val nom: String,
    val email: String,
    val telephone: String,
    val status: String,
    val pack: String,
    val subscription_start: String?,
    val subscription_end: String?,
    val is_temporary_password: Int? = null
)
