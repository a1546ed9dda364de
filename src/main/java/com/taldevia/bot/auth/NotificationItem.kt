/*
 * Holds one notification record with delivery and notification ids; type, is_read, delivered_at
 * and created_at default to null.
 */
package com.taldevia.bot.auth

data class NotificationItem(
    val delivery_id: Int,
    val id: Int,
    val title: String,
    val body: String,
    val sent_at: String,
    val type: String? = null,
    val is_read: Int? = null,
    val delivered_at: String? = null,
    val created_at: String? = null
)
