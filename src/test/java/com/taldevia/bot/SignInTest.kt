/*
 * Checks the login, registration, pending-approval and password-reset screens end to end against
 * the stub backend started by the base class. Tests set an account's state at the stub
 * (registered, approved, disabled, subscribed, bound to another device id, sessions revoked) and
 * drive the real screens with typed text and clicks. Because network answers arrive
 * asynchronously, they then wait on the main looper for the next started screen, a toast or a
 * dialog. They also assert on what reached the stub: the ping body, the registration fields,
 * account status and flags, or that no request was made at all.
 */
package com.taldevia.bot

import android.app.AlarmManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.taldevia.bot.auth.AuthManager
import com.taldevia.bot.ui.MainActivity
import com.taldevia.bot.ui.auth.LoginActivity
import com.taldevia.bot.ui.auth.PendingApprovalActivity
import com.taldevia.bot.ui.auth.RegisterActivity
import com.taldevia.bot.ui.auth.SubscriptionExpiredActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest : StubTest() {

    /**
     * Fills both fields and clicks login without waiting; callers wait for the answer themselves,
     * so checks made right after the click see the state before any network reply.
     */
    private fun login(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_email).setText(email)
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        activity.findViewById<View>(R.id.btn_login).performClick()
        return activity
    }

    /**
     * Polls until the login screen starts another activity and returns that activity's class name;
     * the ten-second limit in waitUntil turns a screen that never moves on into a failure.
     */
    private fun waitForScreen(activity: LoginActivity): String? {
        var next: String? = null
        waitUntil("next screen") { next = nextStarted(activity); next != null }
        return next
    }

    @Test
    fun activeSubscriberLogsInToHomeAndPingsTheServer() {
        // An approved account with a subscription ending in the future is the one case that
        // reaches the home screen.
        register("ali@example.com")
        stub.approve("ali@example.com")
        stub.setSubscription("ali@example.com", "premium", "2099-01-01")

        val activity = login("ali@example.com", "secret1")

        assertEquals(MainActivity::class.java.name, waitForScreen(activity))
        assertEquals("ali@example.com", AuthManager.getUser()?.email)
        // The ping comes after the home screen starts, so it is awaited on its own; only the first
        // ping's body is compared.
        waitUntil("ping") { stub.pings.isNotEmpty() }
        assertEquals(mapOf("is_wifi" to "false", "is_app_open" to "true", "bot_status" to "IDLE", "email" to "ali@example.com"), stub.pings[0])
        // Exactly one alarm is scheduled after this login.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(1, alarms.size)
    }

    @Test
    fun expiredOrAbsentSubscriptionLeadsToRenewal() {
        register("exp@example.com")
        stub.approve("exp@example.com")
        // A past end date counts as expired. The second account below has no subscription at all
        // and reaches the same screen, without its toast being checked.
        stub.setSubscription("exp@example.com", "premium", "2001-01-01")
        assertEquals(SubscriptionExpiredActivity::class.java.name, waitForScreen(login("exp@example.com", "secret1")))
        assertEquals(app.getString(R.string.toast_sub_expired), ShadowToast.getTextOfLatestToast())

        register("none@example.com")
        stub.approve("none@example.com")
        assertEquals(SubscriptionExpiredActivity::class.java.name, waitForScreen(login("none@example.com", "secret1")))
    }

    @Test
    fun pendingDisabledAndWrongPasswordAnswers() {
        register("new@example.com")
        // A freshly registered account is still pending, which sends it to the approval screen.
        assertEquals(PendingApprovalActivity::class.java.name, waitForScreen(login("new@example.com", "secret1")))
        assertEquals(app.getString(R.string.toast_account_pending), ShadowToast.getTextOfLatestToast())

        // Once the account is disabled at the stub, the next login shows a toast and stays on the
        // login screen.
        stub.disable("new@example.com")
        val disabled = login("new@example.com", "secret1")
        waitForToast(app.getString(R.string.toast_account_disabled))
        assertNull(nextStarted(disabled))

        // The wrong-password answer is compared with a literal text rather than a string resource.
        login("new@example.com", "wrong")
        waitForToast("E-mail ou mot de passe incorrect")
    }

    @Test
    fun emptyFieldIsRefusedBeforeAnyRequest() {
        // An empty password stops the login before any network call: the button stays enabled and
        // the stub has logged no request.
        val activity = login("ali@example.com", "")
        assertEquals(app.getString(R.string.toast_fill_all_fields), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.findViewById<View>(R.id.btn_login).isEnabled)
        assertTrue(stub.requests.isEmpty())
    }

    @Test
    fun secondDeviceGetsTheSecurityDialog() {
        register("ali@example.com")
        stub.approve("ali@example.com")
        // The stored device id differs from this device's own id, as for an account bound to
        // another phone.
        stub.accounts.getValue("ali@example.com").deviceId = "another-phone"

        val activity = login("ali@example.com", "secret1")

        waitUntil("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.alert_security_msg), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // While the security dialog is up, the app neither moves to another screen nor keeps a
        // token.
        assertNull(nextStarted(activity))
        assertNull(AuthManager.getToken())
    }

    /**
     * Opens the reset dialog, finds its only text field by type, types the address and confirms;
     * one looper slice lets the click run before the caller's checks.
     */
    private fun forgotPassword(email: String) {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_forgot_password).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findView(dialog.window!!.decorView, EditText::class.java)!!.setText(email)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("click handled") { true }
    }

    @Test
    fun forgotPasswordShowsTheServersAnswer() {
        register("ali@example.com")
        forgotPassword("")
        assertEquals(app.getString(R.string.toast_enter_email), ShadowToast.getTextOfLatestToast())
        // The empty address is refused locally, so the account's temporary-password flag stays 0.
        assertEquals(0, stub.accounts.getValue("ali@example.com").isTemporaryPassword)

        forgotPassword("ali@example.com")
        // A known address gets the server's answer as a toast and has its flag set to 1; an
        // unknown address gets the server's refusal.
        waitForToast("Mot de passe temporaire envoyé à ali@example.com")
        assertEquals(1, stub.accounts.getValue("ali@example.com").isTemporaryPassword)

        forgotPassword("nobody@example.com")
        waitForToast("Aucun compte avec cet e-mail")
    }

    /**
     * Fills every field with fixed values; only the confirmation varies, so the mismatch check can
     * be tested.
     */
    private fun fillRegistration(activity: RegisterActivity, confirm: String) {
        activity.findViewById<EditText>(R.id.et_nom).setText("Sami Driver")
        activity.findViewById<EditText>(R.id.et_email).setText("sami@example.com")
        activity.findViewById<EditText>(R.id.et_phone).setText("612345678")
        activity.findViewById<EditText>(R.id.et_password).setText("secret1")
        activity.findViewById<EditText>(R.id.et_confirm_password).setText(confirm)
    }

    @Test
    fun registrationCreatesAPendingAccountWithTheChosenCode() {
        val controller = Robolectric.buildActivity(RegisterActivity::class.java).setup()
        // Picks the fourth row of the country popup with touch events, then recreates the activity
        // to check that both the choice and its dialling code survive.
        choose(controller.get().findViewById(R.id.actv_country), 3) // Algérie
        val activity = controller.recreate().get() // a rotation keeps the chosen country and code
        val country = activity.findViewById<AutoCompleteTextView>(R.id.actv_country)
        // The full country list is loaded after recreation; waiting for more than three entries
        // makes getItem(3) name the same row that was picked.
        waitUntil("whole country list") { country.adapter.count > 3 }
        assertEquals(country.adapter.getItem(3), country.text.toString())
        assertEquals("+213", activity.findViewById<AutoCompleteTextView>(R.id.actv_indicator).text.toString())

        // A mismatched confirmation puts the error on its input layout and sends nothing, so no
        // account exists at the stub.
        fillRegistration(activity, "other")
        activity.findViewById<View>(R.id.btn_register).performClick()
        assertEquals(app.getString(R.string.msg_passwords_dont_match), activity.findViewById<TextInputLayout>(R.id.til_confirm_password).error)
        assertTrue(stub.accounts.isEmpty())

        activity.findViewById<EditText>(R.id.et_confirm_password).setText("secret1")
        activity.findViewById<View>(R.id.btn_register).performClick()

        var next: String? = null
        waitUntil("pending screen") { next = nextStarted(activity); next != null }
        assertEquals(PendingApprovalActivity::class.java.name, next)
        // The registration reached the stub with the chosen code and country, the account is
        // pending, and the session token is kept.
        assertEquals(listOf("+213", country.text.toString()), listOf(stub.registrations[0]["indicatif"], stub.registrations[0]["pays"]))
        assertEquals("pending", stub.accounts.getValue("sami@example.com").status)
        assertNotNull(AuthManager.getToken())
    }

    @Test
    fun pendingScreenChecksStatusUntilApproved() {
        // Starts from a stored session for a pending account, so the approval screen can be opened
        // directly.
        signedIn("ali@example.com", status = "pending", subscriptionEnd = "2099-01-01")
        val activity = Robolectric.buildActivity(PendingApprovalActivity::class.java).setup().get()
        val check = activity.findViewById<View>(R.id.btn_check_status)

        // While the account is pending, the check shows a toast and stays on this screen.
        check.performClick()
        waitForToast("Votre compte est toujours en attente d'approbation.")
        assertNull(nextStarted(activity))

        stub.approve("ali@example.com")
        check.performClick()
        // After approval at the stub, the same button leads to the home screen.
        waitUntil("home") { nextStarted(activity) == MainActivity::class.java.name }

        // Once the stub revokes the sessions, the stored token is refused on the next check: the
        // screen goes to login and drops the token.
        stub.revokeSessions("ali@example.com")
        check.performClick()
        waitUntil("login") { nextStarted(activity) == LoginActivity::class.java.name }
        assertNull(AuthManager.getToken())
    }

    @Test
    fun supportButtonFollowsTheServedChannel() {
        // The channel served by the stub decides both the button's label and the link it opens.
        stub.support["support_channel"] = "whatsapp"
        signedIn("ali@example.com", status = "pending")
        val activity = Robolectric.buildActivity(PendingApprovalActivity::class.java).setup().get()
        val support = activity.findViewById<MaterialButton>(R.id.btn_contact_support)

        waitUntil("whatsapp button") { support.text == "Contacter le support (WhatsApp)" }
        support.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The button opens a view intent whose link is built from the served contact.
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://wa.me/212600000000", intent.data.toString())

        stub.support["support_channel"] = "telegram"
        stub.support["telegram_contact"] = "t.me/indrive_support" // no scheme: no installed app opens it
        val telegram = Robolectric.buildActivity(PendingApprovalActivity::class.java).setup().get()
        val button = telegram.findViewById<MaterialButton>(R.id.btn_contact_support)
        waitUntil("telegram button") { button.text == "Contacter le support (Telegram)" }
        // From here on, starting an intent that no activity matches fails; the click must leave
        // the screen running.
        shadowOf(app).checkActivities(true)
        button.performClick()
        assertTrue(!telegram.isFinishing)
    }
}
