/*
 * Sets up application-wide state at startup: it loads the saved session and creates the
 * high-importance channel that every server notification is posted on. checkNotificationsNow is
 * the one path from server messages to the status bar. It needs a saved token, fetches the list on
 * the IO dispatcher, and keeps the delivery ids it has already shown in a private preferences
 * file, so a repeated fetch never posts the same delivery twice. Callers rely on onCreate having
 * run first, because both the token and the channel come from it.
 */
package com.taldevia.bot

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.taldevia.bot.auth.ApiClient
import com.taldevia.bot.auth.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IndriveApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs before the channel setup and before any screen opens, so that getToken, used here
        // and by every activity, already returns the token saved by an earlier run.
        AuthManager.init(this)
        val channel = NotificationChannel(
            CHANNEL_ID,
            getString(R.string.notifications_title),
            NotificationManager.IMPORTANCE_HIGH
        )
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }

    /**
     * Fetches the server's notifications for the signed-in user and posts each delivery once.
     */
    fun checkNotificationsNow() {
        if (AuthManager.getToken() == null) return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.apiService.getNotifications()
                val items = response.body()?.notifications ?: return@launch
                val prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                val posted = prefs.getStringSet(KEY_POSTED, emptySet()).orEmpty()
                val nm = getSystemService(NotificationManager::class.java)
                // A delivery whose id is already in the stored set is skipped. For example, with
                // ids 7 and 8 stored, a fetch returning 7, 8 and 9 posts only 9.
                val fresh = items.filter { it.delivery_id.toString() !in posted }
                fresh.forEach { item ->
                    val notification = NotificationCompat.Builder(this@IndriveApp, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(item.title)
                        .setContentText(item.body)
                        .setAutoCancel(true)
                        .build()
                    // The delivery id doubles as the notification id, so each delivery has its own
                    // status-bar entry.
                    nm.notify(item.delivery_id, notification)
                }
                // The set is written only after every post. An exception before this point leaves
                // it unchanged, so those deliveries are tried again on the next call.
                prefs.edit().putStringSet(KEY_POSTED, posted + fresh.map { it.delivery_id.toString() }).apply()
            } catch (e: Exception) {
                // The next alarm tries again.
            }
        }
    }

    companion object {
        const val CHANNEL_ID = "indrive_push_channel"
        private const val PREFS = "indrive_notification_prefs"
        private const val KEY_POSTED = "posted_delivery_ids"
    }
}
