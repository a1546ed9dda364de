/*
 * Checks the launcher's branch on the saved token. Without a session, MainActivity starts login
 * and finishes. After signedIn, it stays open with the drawer view in place.
 */
package com.taldevia.bot

import android.view.View
import com.taldevia.bot.auth.AuthManager
import com.taldevia.bot.ui.MainActivity
import com.taldevia.bot.ui.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest : StubTest() {

    @Test
    fun withoutSessionTheLauncherOpensLogin() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, nextStarted(main))
        assertTrue(main.isFinishing)
    }

    @Test
    fun withSavedSessionTheLauncherShowsHome() {
        signedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(main.isFinishing)
        assertTrue(main.findViewById<View>(R.id.nav_view) != null)
        // The token saved by signedIn must still be readable after the home screen has started.
        assertTrue(AuthManager.getToken() != null)
    }
}
