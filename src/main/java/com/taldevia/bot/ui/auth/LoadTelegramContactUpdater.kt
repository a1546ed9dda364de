/*
 * Refreshes the support button after the contact URL is reloaded. When the URL changed, it raises
 * a local notification that reuses the status message currently on screen.
 */
package com.taldevia.bot.ui.auth

import com.taldevia.bot.auth.AuthManager

private class LoadTelegramContactUpdater(
    private val activity: SubscriptionExpiredActivity,
    private val oldUrl: String?,
    private val newUrl: String?
) {
    fun run() {
        activity.updateSupportButtonUI()

        // Comparison of nullable strings: null to a value counts as a change, while two nulls do
        // not.
        if (oldUrl != newUrl) {
            val user = AuthManager.getUser()
            // A missing user or pack falls back to an empty pack string for the title lookup.
            val companyPack = user?.pack ?: ""
            val title = activity.expiredNotificationTitleForPack(companyPack)
            val message = activity.tvStatusMessage.text.toString()
            activity.showLocalNotification(title, message)
        }
    }
}
