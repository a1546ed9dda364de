/*
 * Base for Robolectric tests that run against a fresh stub backend per test and drive the app's
 * real screens. Before each test the stub starts and its URL goes into a system property; after
 * each test the stub stops. Helpers advance the main looper while network calls finish, tap views
 * with real touch events, pick rows from popup lists and find views by type. They also set up
 * accounts at the stub through the app's own API client, so the stored session matches what the
 * server reports.
 */
package com.taldevia.bot

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import com.taldevia.bot.auth.ApiClient
import com.taldevia.bot.auth.AuthManager
import com.taldevia.bot.stub.StubBackend
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast

/** Starts the stub backend for each test and points the app at it. */
abstract class StubTest {
    /**
     * Replaced for each test, so accounts, orders and logged requests never carry over from one
     * test to the next.
     */
    lateinit var stub: StubBackend
    val app: IndriveApp get() = RuntimeEnvironment.getApplication() as IndriveApp

    @Before
    fun startStub() {
        stub = StubBackend()
        // start() returns the stub's base URL, which is stored before the test body runs.
        System.setProperty("indrive.api.url", stub.start())
    }

    @After
    fun stopStub() = stub.stop()

    /** Runs the main looper until the condition holds, as the app's IO calls post back to Main. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        // Fails after ten seconds. Each pass runs 100 ms of main-looper time, then sleeps 20 ms of
        // real time so background threads can answer.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Touches the view's centre (down, up) through the window that holds it, as a finger does. */
    fun tap(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true) // scrolled into sight first
        shadowOf(Looper.getMainLooper()).idle()
        // Coordinates are taken relative to the window because the events are sent to the root
        // view, which routes them down to the view under that point.
        val xy = IntArray(2).also { view.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up carry the same time, so the pair reads as a tap rather than a long
            // press.
            val event = MotionEvent.obtain(now, now, action, xy[0] + view.width / 2f, xy[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event)
        }
        // The 300 ms of looper time lets the click, and any popup it opens, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** Taps the field, then the row at [position] of the list that the tap opened. */
    fun choose(field: View, position: Int) {
        tap(field)
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        // getChildAt counts only laid-out rows, so the position is shifted by the first visible
        // row.
        tap(list.getChildAt(position - list.firstVisiblePosition))
    }

    /** The first view of the given type in the tree under [view], depth first. */
    fun <T : View> findView(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), type) }
        else -> null
    }

    fun waitForToast(text: String) = waitUntil("toast '$text'") { ShadowToast.getTextOfLatestToast() == text }

    fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * Registers an account at the stub through the app's API, sets its state at the stub, and keeps
     * the session with the user as the server now reports it, as the app's screens do.
     */
    fun signedIn(
        email: String = "driver@example.com",
        status: String = "active",
        subscriptionEnd: String? = "2099-12-31",
        pack: String = if (subscriptionEnd == null) "none" else "premium"
    ): String {
        val token = register(email)
        // Any other status leaves the account as registration made it.
        if (status == "active") stub.approve(email) else if (status == "disabled") stub.disable(email)
        stub.setSubscription(email, pack, subscriptionEnd)
        // The token is set before verifying, and the user the server returns is saved with it, so
        // the session holds the account's current status and pack.
        AuthManager.token = token
        AuthManager.saveSession(token, runBlocking { ApiClient.apiService.verifySession() }.body()!!.user!!)
        return email
    }

    /** Registers an account at the stub through the app's API and returns its session token. */
    fun register(email: String): String = runBlocking {
        // The !! turns a failed registration into a test failure.
        ApiClient.apiService.register(
            mapOf("nom" to "Sami Driver", "email" to email, "telephone" to "600000000", "password" to "secret1",
                "pays" to "Maroc", "indicatif" to "+212", "device_id" to AuthManager.getDeviceId(app))
        )
    }.body()!!.token!!
}
