package com.taldevia.bot.auth

/**
 * The server's common envelope; every field but the success flag may be absent.
 */
data class ApiResponse<T>(
    val success: Boolean,
    val message: String? = null,
    val error: String? = null,
    val data: T? = null,
    val token: String? = null,
    val user: UserSession? = null,
    val account_status: String? = null,
    val subscription_status: String? = null
)
