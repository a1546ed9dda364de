/*
 * Each alarm triggers onReceive, which starts a notification check and then schedules the next
 * one-shot alarm. The chain keeps going only because every receipt reschedules.
 */
package com.taldevia.bot.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.taldevia.bot.IndriveApp

/** Checks the server's notifications on an inexact repeating schedule. */
class NotificationAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as? IndriveApp)?.checkNotificationsNow()
        scheduleNextAlarm(context)
    }

    companion object {
        /**
         * Fifteen minutes: 15 × 60 × 1000 = 900000 ms.
         */
        private const val INTERVAL_MS = 15 * 60 * 1000L

        fun scheduleNextAlarm(context: Context) {
            val intent = Intent(context, NotificationAlarmReceiver::class.java)
            // The same request code and explicit intent give the same PendingIntent on every call,
            // so scheduling again replaces the pending alarm rather than adding a second one.
            val pi = PendingIntent.getBroadcast(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val am = context.getSystemService(AlarmManager::class.java)
            // Elapsed real time is unaffected by wall-clock changes, and the wakeup type lets the
            // alarm fire while the device sleeps.
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL_MS, pi)
        }
    }
}
