/*
 * Runs the sign-in screen. It checks the typed email and password, then posts them with the device
 * id to the auth API on an IO coroutine. On success it saves the session, sends a best-effort
 * status ping, schedules the notification alarm and opens the screen that matches the subscription
 * and account status. Failures are sorted by HTTP code and error-body text into pending, disabled,
 * multi-device block, server error or credential messages. The forgot-password dialog sends its
 * own request the same way, and both requests use setLoading, which must be reset on the main
 * thread on every exit path.
 */
package com.taldevia.bot.ui.auth

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldevia.bot.R
import com.taldevia.bot.auth.ApiClient
import com.taldevia.bot.auth.AuthManager
import com.taldevia.bot.data.MacroRepository
import com.taldevia.bot.service.IndriveBotService
import com.taldevia.bot.service.NotificationAlarmReceiver
import com.taldevia.bot.ui.MainActivity
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LoginActivity : BaseAuthActivity() {

    /**
     * These views are bound once in onCreate; they are lateinit, so any use before that binding
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var etEmail: EditText
    private lateinit var etPassword: EditText
    private lateinit var btnLogin: Button
    private lateinit var tvRegister: TextView
    private lateinit var tvForgotPassword: TextView
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        etEmail = findViewById(R.id.et_email)
        etPassword = findViewById(R.id.et_password)
        btnLogin = findViewById(R.id.btn_login)
        tvRegister = findViewById(R.id.tv_register)
        tvForgotPassword = findViewById(R.id.tv_forgot_password)
        progressBar = findViewById(R.id.progress_bar)

        // Repeated taps are blocked because doLogin calls setLoading(true), which disables this
        // button until a response or exception arrives.
        btnLogin.setOnClickListener { doLogin() }

        tvRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }

        tvForgotPassword.setOnClickListener {
            showForgotPasswordDialog()
        }
    }

    private fun doLogin() {
        // Only the email is trimmed, so leading or trailing spaces in the password are sent as
        // typed.
        val email = etEmail.text.toString().trim()
        val password = etPassword.text.toString()

        // An empty field returns before setLoading, so the button stays enabled and no request is
        // made.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, getString(R.string.toast_fill_all_fields), Toast.LENGTH_SHORT).show()
            return
        }

        setLoading(true)

        // The device id is read on the main thread before the coroutine starts and goes with the
        // credentials; a multi-device refusal from the server is detected in the failure branch
        // below.
        val deviceId = AuthManager.getDeviceId(this)
        // The coroutine is tied to lifecycleScope and is cancelled if the activity is destroyed;
        // the network calls run on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.apiService.login(
                    mapOf("email" to email, "password" to password, "device_id" to deviceId)
                )
                
                // This first pass on the IO thread only saves the session and pings; the UI
                // decision is made again on the main thread below from the same response.
                if (response.isSuccessful) {
                    val res = response.body()
                    if (res?.success == true) {
                        val token = res.token
                        val user = res.user
                        // A success response that lacks a token or user saves nothing and also
                        // skips navigation below, so the user stays here with loading turned off.
                        if (token != null && user != null) {
                            AuthManager.saveSession(token, user)
                        }
                        
                        // Telemetry Ping
                        try {
                            // With no active network, caps is null and isWifi becomes false rather
                            // than throwing.
                            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val network = cm.activeNetwork
                            val caps = cm.getNetworkCapabilities(network)
                            val isWifi = caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                            
                            val repo = MacroRepository.getInstance(this@LoginActivity)
                            // The repository's bot state is reported only while the bot service
                            // runs; otherwise the literal "IDLE" is sent.
                            val botStatusStr = if (IndriveBotService.isRunning()) repo.botState.name else "IDLE"
                            
                            // The ping is awaited inline, so a slow ping delays the navigation
                            // that follows; any exception it throws is swallowed.
                            ApiClient.apiService.ping(
                                mapOf(
                                    "is_wifi" to isWifi.toString(),
                                    "is_app_open" to "true",
                                    "bot_status" to botStatusStr
                                )
                            )
                        } catch (e: Exception) {
                            // A failed ping does not block the login
                        }
                    }
                }

                withContext(Dispatchers.Main) {
                    setLoading(false)
                    // This repeats the success test from the IO block, so the session save and
                    // this navigation always agree on the outcome.
                    if (response.isSuccessful && response.body()?.success == true) {
                        val res = response.body()!!
                        val token = res.token
                        val user = res.user

                        if (token != null && user != null) {
                            val ctx = this@LoginActivity
                            // The alarm is scheduled on every successful login with a token and
                            // user, before routing and even for expired or disabled accounts.
                            NotificationAlarmReceiver.scheduleNextAlarm(ctx)

                            // The subscription check comes before the user status: an "active"
                            // user whose subscription_status is "expired" still goes to
                            // SubscriptionExpiredActivity. Each finish() drops this screen from
                            // the back stack.
                            if (res.subscription_status == "expired" || res.subscription_status == "none") {
                                Toast.makeText(ctx, getString(R.string.toast_sub_expired), Toast.LENGTH_LONG).show()
                                startActivity(Intent(ctx, SubscriptionExpiredActivity::class.java))
                                finish()
                            } else if (user.status == "active") {
                                startActivity(Intent(ctx, MainActivity::class.java))
                                finish()
                            } else if (user.status == "pending") {
                                Toast.makeText(ctx, getString(R.string.toast_account_pending), Toast.LENGTH_LONG).show()
                                startActivity(Intent(ctx, PendingApprovalActivity::class.java))
                                finish()
                            } else {
                                // Any status other than active or pending lands here; the session
                                // saved on the IO thread is cleared, and the user stays on this
                                // screen.
                                Toast.makeText(ctx, getString(R.string.toast_account_disabled), Toast.LENGTH_LONG).show()
                                AuthManager.clearSession()
                            }
                        }
                    } else {
                        val httpCode = response.code()
                        // Reading the error body may fail or return null, for example on a 2xx
                        // reply with success false, so an empty string is used instead.
                        val errBody = try { response.errorBody()?.string() ?: "" } catch(e: Exception) { "" }
                        // A 409 counts as a security block on its own; otherwise one of the marker
                        // phrases must appear, and only the English phrases are matched
                        // case-insensitively.
                        val isSecurityBlock = (httpCode == 409) || errBody.contains("déjà connecté") || errBody.contains("already connected", ignoreCase = true) || errBody.contains("already logged in", ignoreCase = true) || errBody.contains("multi_device")
                        
                        // The order matters: the pending and disabled markers win over the
                        // security block, so a 409 whose body contains "pending" opens
                        // PendingApprovalActivity. Unlike the success path, this does not finish
                        // the login screen.
                        if (errBody.contains("\"pending\"")) {
                            Toast.makeText(this@LoginActivity, getString(R.string.toast_account_pending), Toast.LENGTH_LONG).show()
                            startActivity(Intent(this@LoginActivity, PendingApprovalActivity::class.java))
                        } else if (errBody.contains("\"disabled\"") ) {
                            Toast.makeText(this@LoginActivity, getString(R.string.toast_account_disabled), Toast.LENGTH_LONG).show()
                        } else if (isSecurityBlock) {
                            AlertDialog.Builder(this@LoginActivity)
                                .setTitle(getString(R.string.alert_security_title))
                                .setMessage(getString(R.string.alert_security_msg))
                                    .setPositiveButton(android.R.string.ok, null)
                                    .show()
                            } else if (httpCode >= 500 || httpCode == 408 || httpCode == 503) {
                                Toast.makeText(this@LoginActivity, getString(R.string.toast_server_error_code, httpCode), Toast.LENGTH_LONG).show()
                            } else {
                                // A JSON error body supplies its "message" field, falling back to
                                // the invalid-credentials text. A body that is not JSON, such as
                                // an empty string, falls to the parsed body's message, which is
                                // only present on a 2xx reply with success false.
                                val msg = try {
                                    val json = JSONObject(errBody)
                                    json.optString("message", getString(R.string.toast_invalid_credentials))
                                } catch (e: Exception) {
                                    response.body()?.message ?: getString(R.string.toast_invalid_credentials)
                                }
                                Toast.makeText(this@LoginActivity, msg, Toast.LENGTH_LONG).show()
                            }
                    }
                }
            } catch (e: SocketTimeoutException) {
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    Toast.makeText(this@LoginActivity, getString(R.string.toast_timeout), Toast.LENGTH_LONG).show()
                }
            } catch (e: UnknownHostException) {
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    Toast.makeText(this@LoginActivity, getString(R.string.toast_no_internet), Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    Toast.makeText(this@LoginActivity, getString(R.string.toast_connection_error, e.message ?: ""), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * This toggles only the login button and the progress bar; the register and forgot-password
     * links stay clickable while a request runs.
     */
    fun setLoading(isLoading: Boolean) {
        btnLogin.isEnabled = !isLoading
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun showForgotPasswordDialog() {
        val et = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            hint = getString(R.string.dialog_forgot_password_hint)
        }
        val container = FrameLayout(this).apply {
            // 24dp is converted to pixels for the sides and halved for top and bottom; at density
            // 3.0 that is 72px and 36px.
            val pad = (24 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
            addView(et, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ))
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.dialog_forgot_password_title))
            .setView(container)
            .setPositiveButton(getString(R.string.dialog_btn_send)) { dialog, _ ->
                val email = et.text.toString().trim()
                // An empty email shows a toast and returns without sending a request.
                if (email.isEmpty()) {
                    Toast.makeText(this, getString(R.string.toast_enter_email), Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                // The forgot-password request reuses the login button and progress bar as its busy
                // indicator.
                setLoading(true)
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val response = ApiClient.apiService.forgotPassword(mapOf("email" to email))
                        withContext(Dispatchers.Main) {
                            setLoading(false)
                            // The server's message is preferred on both success and failure, with
                            // a local default string when the body has none.
                            if (response.isSuccessful && response.body()?.success == true) {
                                val msg = response.body()?.message
                                    ?: getString(R.string.toast_temp_pw_sent)
                                Toast.makeText(this@LoginActivity, msg, Toast.LENGTH_LONG).show()
                                dialog.dismiss()
                            } else {
                                val msg = response.body()?.message
                                    ?: getString(R.string.toast_send_pw_error)
                                Toast.makeText(this@LoginActivity, msg, Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception, including timeouts and unknown hosts, gets the one
                        // network-error toast with its message, or an empty string when there is
                        // none.
                        withContext(Dispatchers.Main) {
                            setLoading(false)
                            Toast.makeText(this@LoginActivity, getString(R.string.toast_network_error, e.message ?: ""), Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            .setNegativeButton(getString(R.string.btn_cancel), null)
            .show()
    }
}
