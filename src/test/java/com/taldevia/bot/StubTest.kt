package com.taldevia.bot

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.taldevia.bot.auth.ApiClient
import com.taldevia.bot.auth.AuthManager
import com.taldevia.bot.stub.StubBackend
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Starts the stub backend for each test and points the app at it. */
abstract class StubTest {
    lateinit var stub: StubBackend
    val app: IndriveApp get() = RuntimeEnvironment.getApplication() as IndriveApp

    @Before
    fun startStub() {
        stub = StubBackend()
        System.setProperty("indrive.api.url", stub.start())
    }

    @After
    fun stopStub() = stub.stop()

    /** Runs the main looper until the condition holds, as the app's IO calls post back to Main. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun waitForToast(text: String) = waitUntil("toast '$text'") { ShadowToast.getTextOfLatestToast() == text }

    fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    /** Registers an account at the stub through the app's API and keeps its session, as login does. */
    fun signedIn(
        email: String = "driver@example.com",
        status: String = "active",
        subscriptionEnd: String? = "2099-12-31",
        pack: String = if (subscriptionEnd == null) "none" else "premium"
    ): String {
        register(email)
        if (status == "active") stub.approve(email) else if (status == "disabled") stub.disable(email)
        stub.setSubscription(email, pack, subscriptionEnd)
        val response = runBlocking {
            ApiClient.apiService.login(mapOf("email" to email, "password" to "secret1", "device_id" to AuthManager.getDeviceId(app)))
        }
        val body = response.body()
        if (body?.token != null) AuthManager.saveSession(body.token!!, body.user!!)
        else AuthManager.saveSession(registeredToken!!, registeredUser!!)
        return email
    }

    private var registeredToken: String? = null
    private var registeredUser: com.taldevia.bot.auth.UserSession? = null

    fun register(email: String) {
        val body = runBlocking {
            ApiClient.apiService.register(
                mapOf("nom" to "Sami Driver", "email" to email, "telephone" to "600000000", "password" to "secret1",
                    "pays" to "Maroc", "indicatif" to "+212", "device_id" to AuthManager.getDeviceId(app))
            )
        }.body()!!
        registeredToken = body.token
        registeredUser = body.user
    }
}
