/*
 * Runs the app from its launcher under Robolectric against the stub backend and reports where it
 * ends up. Each started intent is built into the next activity until one starts nothing; then the
 * looper runs once and the visible texts of that last screen are printed.
 */
package com.taldevia.bot

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taldevia.bot.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: the README's start command (mvn test -Dtest=StartApp). It starts the stub backend,
 * opens the launcher as a user does, follows the screens it hands over to, and prints the screen
 * shown with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : StubTest() {

    @Test
    fun start() {
        println("Stub backend: ${System.getProperty("indrive.api.url")}")
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            // Built from the recorded intent, so extras passed between screens reach the next one.
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        // One looper slice lets posted network results update the screen before it is printed.
        waitUntil("screen") { true }
        println("Screen: ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // An invisible view hides its whole subtree, and an empty text falls back to the hint.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.toString().orEmpty() }
            if (text.isNotBlank()) println("  $text")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
