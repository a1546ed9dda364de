/*
 * Robolectric tests of the home screen and the notification path against the stub server. They
 * cover drawer navigation and logout, the manual update flow with both outcomes, posting each
 * server notification once, the alarm receiver's check and rescheduling, and the fetch that
 * follows granting notifications on the pending-approval screen. Results arrive asynchronously, so
 * the tests poll with waitUntil instead of asserting at once.
 */
package com.taldevia.bot

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView
import com.taldevia.bot.auth.AuthManager
import com.taldevia.bot.service.NotificationAlarmReceiver
import com.taldevia.bot.ui.BillingHistoryActivity
import com.taldevia.bot.ui.MainActivity
import com.taldevia.bot.ui.RevenueActivity
import com.taldevia.bot.ui.auth.LoginActivity
import com.taldevia.bot.ui.auth.PendingApprovalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest : StubTest() {

    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * performIdentifierAction sends the item through the listener that MainActivity set, just as a
     * tap would.
     */
    private fun MainActivity.choose(itemId: Int) =
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)

    /**
     * Read fresh on every access, so it reflects anything posted or cancelled since the last read.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun drawerOpensRevenueAndBillingAndLogsOut() {
        signedIn()
        val activity = home()
        // Waits for the silent check started in onCreate, then proves it ran exactly once.
        waitUntil("silent update check") { stub.requests.contains("app/update") }
        assertEquals(1, stub.requests.count { it == "app/update" })

        activity.choose(R.id.nav_revenue)
        assertEquals(RevenueActivity::class.java.name, nextStarted(activity))
        activity.choose(R.id.nav_billing)
        assertEquals(BillingHistoryActivity::class.java.name, nextStarted(activity))
        activity.choose(R.id.nav_logout)
        assertEquals(LoginActivity::class.java.name, nextStarted(activity))
        // Logout must clear the token in memory as well as open the login screen.
        assertNull(AuthManager.getToken())
    }

    @Test
    fun updateItemOffersTheServedApkOrSaysUpToDate() {
        signedIn()
        // Serving version 1.2 with a link must lead to the dialog, and its positive button must
        // start a view intent for exactly that link.
        stub.update = mapOf("app_version" to "1.2", "app_apk_url" to "https://downloads.example/indrive-1.2.apk")
        val activity = home()
        activity.choose(R.id.nav_update)
        waitUntil("update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.update_required_msg, "1.2"), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("install opened") { shadowOf(activity).peekNextStartedActivity() != null }
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("https://downloads.example/indrive-1.2.apk", install.data.toString())

        // Serving 1.0 instead must end in the up-to-date toast rather than a dialog.
        stub.update = mapOf("app_version" to "1.0", "app_apk_url" to "https://downloads.example/indrive-1.0.apk")
        activity.choose(R.id.nav_update)
        waitForToast(app.getString(R.string.update_up_to_date))
    }

    @Test
    fun serverNotificationsArePostedOncePerDelivery() {
        val email = signedIn()
        stub.sendNotification(email, "Maintenance", "Le service redémarre à 23h")
        stub.sendNotification(email, "Nouveauté", "Les revenus par semaine sont là")

        app.checkNotificationsNow()
        waitUntil("two notifications") { notifications.size == 2 }
        assertEquals(setOf("Maintenance", "Nouveauté"), notifications.map { shadowOf(it).contentTitle.toString() }.toSet())
        assertEquals(IndriveApp.CHANNEL_ID, notifications[0].channelId)

        // Clearing the status bar means any notification seen after the second fetch can only be a
        // repost.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        app.checkNotificationsNow()
        waitUntil("second fetch") { stub.requests.count { it == "notifications" } == 2 }
        // The second request alone proves only that the fetch happened, and posting comes after
        // it. The counter stretches the wait over a few more polls before the test asserts that
        // nothing came back.
        var ticks = 0
        waitUntil("settled") { ++ticks > 5 }
        assertEquals(0, notifications.size)
    }

    @Test
    fun alarmReceiptChecksNotificationsAndSchedulesTheNext() {
        val email = signedIn()
        stub.sendNotification(email, "Rappel", "Pensez à renouveler")
        // onReceive is called directly, so this one call must both post the pending notification
        // and leave exactly one scheduled alarm.
        NotificationAlarmReceiver().onReceive(app, Intent(app, NotificationAlarmReceiver::class.java))
        waitUntil("notification") { notifications.size == 1 }
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(1, alarms.size)
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms[0].type)
    }

    @Test
    fun grantingNotificationsOnThePendingScreenFetchesThem() {
        val email = signedIn(status = "pending")
        stub.sendNotification(email, "Bienvenue", "Votre compte est en cours de validation")
        val activity = Robolectric.buildActivity(PendingApprovalActivity::class.java).setup().get()
        // The request code and a granted result are passed in directly, as the system would after
        // the permission prompt.
        activity.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil("notification") { notifications.size == 1 }
        assertEquals("Bienvenue", shadowOf(notifications[0]).contentTitle.toString())
    }
}
