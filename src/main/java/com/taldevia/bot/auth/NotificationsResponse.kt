/*
 * Wraps a list of NotificationItem records under the notifications field.
 */
package com.taldevia.bot.auth

data class NotificationsResponse(
    val notifications: List<NotificationItem>
)
