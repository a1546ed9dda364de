/*
 * Shows a waiting screen for an account that is not yet approved, from which the user can re-check
 * their status with the backend, log out, or reach support over WhatsApp or Telegram. The support
 * contact fields start from values cached in shared preferences, so the support button is styled
 * before the network fetch. That fetch then overwrites only the non-empty fields, caches them
 * again and redraws the button on the main thread. The status check calls verifySession off the
 * main thread and then routes to the main screen, the subscription-expired screen or login, or
 * stays here with a toast. Every resume on Android 13+ asks for the notification permission, and a
 * flag stops a repeat request while the refusal dialog is open.
 */
package com.taldevia.bot.ui.auth

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taldevia.bot.IndriveApp
import com.taldevia.bot.R
import com.taldevia.bot.auth.ApiClient
import com.taldevia.bot.auth.AuthManager
import com.taldevia.bot.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PendingApprovalActivity : BaseAuthActivity() {

    private lateinit var btnCheckStatus: Button
    private lateinit var btnContactSupport: MaterialButton
    private lateinit var btnLogout: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var tvStatusMessage: TextView

    /**
     * Any value other than "whatsapp" is handled as Telegram, both by the click handler and by
     * updateSupportButtonUI.
     */
    private var supportChannel = "telegram"

    /**
     * An empty string here means the matching channel has no contact, and the support button is
     * hidden for that channel.
     */
    private var telegramUrl = ""
    private var whatsappNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_approval)

        tvStatusMessage = findViewById(R.id.tv_status_message)
        btnContactSupport = findViewById(R.id.btn_contact_support)
        btnCheckStatus = findViewById(R.id.btn_check_status)
        btnLogout = findViewById(R.id.btn_logout)
        progressBar = findViewById(R.id.progress_bar)

        // Show a specific message if the account has been disabled
        val user = AuthManager.getUser()
        // A null user makes the safe call yield null, so the layout's default message stays.
        if (user?.status == "disabled") {
            tvStatusMessage.text = "Votre compte a été désactivé par le support."
        }

        // Load cached contacts eagerly
        val prefs = getSharedPreferences("indrive_auth_prefs", Context.MODE_PRIVATE)
        // getString returns a nullable type, so the elvis operator falls back to the same defaults
        // if a null was stored.
        supportChannel = prefs.getString("support_channel", "telegram") ?: "telegram"
        telegramUrl = prefs.getString("telegram_contact", "") ?: ""
        whatsappNumber = prefs.getString("whatsapp_contact", "") ?: ""

        btnCheckStatus.setOnClickListener {
            checkStatus()
        }

        btnLogout.setOnClickListener {
            AuthManager.clearSession()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

        btnContactSupport.setOnClickListener {
            if (supportChannel == "whatsapp") {
                if (whatsappNumber.isNotEmpty()) {
                    // Strips formatting so the wa.me link gets plain digits, for example "+12
                    // 345-678" becomes "12345678".
                    val cleanNumber = whatsappNumber.replace("+", "").replace(" ", "").replace("-", "")
                    val whatsappIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$cleanNumber"))
                    // If no app can open the link, the exception is swallowed and the user gets no
                    // feedback.
                    try { startActivity(whatsappIntent) } catch (_: ActivityNotFoundException) {}
                }
            } else {
                if (telegramUrl.isNotEmpty()) {
                    // A link with no scheme, or that no installed app opens, leaves the screen as is.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl))
                    try { startActivity(intent) } catch (_: ActivityNotFoundException) {}
                }
            }
        }

        // Apply UI immediately from cached values so the button appears before network completes
        updateSupportButtonUI()

        // Fetch dynamic contact info from backend
        loadTelegramContact()
    }

    /**
     * Stays true while the refusal dialog is on screen, so that checkNotificationPermission does
     * not request the permission again underneath it.
     */
    private var permissionDialogShowing = false

    /**
     * Runtime notification permission exists only from API 33 (TIRAMISU), so on older devices this
     * does nothing.
     */
    private fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (!permissionDialogShowing) {
                     ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1001)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1001 matches the request code passed in checkNotificationPermission; results for other
        // codes are ignored here.
        if (requestCode == 1001) {
            // An empty grantResults array, as for an interrupted request, falls to the else branch
            // and is treated as a refusal.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionDialogShowing = false
                Toast.makeText(this, "Autorisation des notifications accordée", Toast.LENGTH_SHORT).show()
                // Let the app re-check notifications now that permission is granted
                (applicationContext as? IndriveApp)?.checkNotificationsNow()
            } else {
                // Set before the dialog shows, so an onResume that follows does not fire a second
                // request while the user must choose. The dialog cannot be cancelled, so one of
                // its two buttons always clears the flag.
                permissionDialogShowing = true
                MaterialAlertDialogBuilder(this)
                    .setTitle("Autorisation obligatoire")
                    .setMessage("L'autorisation de recevoir des notifications est obligatoire pour le bon fonctionnement de l'application (alertes de connexion, annonces importantes, etc.). Veuillez l'accorder.")
                    .setCancelable(false)
                    .setPositiveButton("Réessayer") { _, _ ->
                        permissionDialogShowing = false
                        // If the system no longer shows the prompt, the request comes back denied
                        // at once and this dialog reappears.
                        checkNotificationPermission()
                    }
                    .setNegativeButton("Paramètres") { _, _ ->
                        permissionDialogShowing = false
                        // Opens this app's details page in system settings. When the user returns,
                        // onResume checks the permission again.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                    }
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        checkNotificationPermission()
    }

    /**
     * Styles the button for the chosen channel only. For example, with the channel "whatsapp", an
     * empty number and a Telegram URL set, the button is hidden; the Telegram URL is not used as a
     * fallback.
     */
    private fun updateSupportButtonUI() {
        if (supportChannel == "whatsapp") {
            if (whatsappNumber.isNotEmpty()) {
                btnContactSupport.visibility = View.VISIBLE
                btnContactSupport.text = "Contacter le support (WhatsApp)"
                btnContactSupport.setIconResource(R.drawable.ic_whatsapp)
                btnContactSupport.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#075E54"))
                btnContactSupport.setTextColor(Color.WHITE)
                btnContactSupport.iconTint = ColorStateList.valueOf(Color.WHITE)
            } else {
                btnContactSupport.visibility = View.GONE
            }
        } else {
            if (telegramUrl.isNotEmpty()) {
                btnContactSupport.visibility = View.VISIBLE
                btnContactSupport.text = "Contacter le support (Telegram)"
                btnContactSupport.setIconResource(R.drawable.ic_telegram)
                btnContactSupport.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#1e3a2f"))
                btnContactSupport.setTextColor(ContextCompat.getColor(this, R.color.primary))
                btnContactSupport.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.primary))
            } else {
                btnContactSupport.visibility = View.GONE
            }
        }
    }

    /**
     * Fetches the Telegram contact, the WhatsApp contact and the support channel together. Only
     * non-empty values replace the current fields and the cache, so an empty value from the server
     * leaves the old contact in place. A non-success response or any exception changes nothing.
     */
    private fun loadTelegramContact() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.apiService.getTelegramContact()
                if (response.isSuccessful) {
                    val tUrl = response.body()?.telegram_contact
                    val wNumber = response.body()?.whatsapp_contact
                    val sChannel = response.body()?.support_channel

                    // apply() writes the preferences asynchronously. These keys are the ones read
                    // in onCreate.
                    val editor = getSharedPreferences("indrive_auth_prefs", Context.MODE_PRIVATE).edit()
                    if (!tUrl.isNullOrEmpty()) {
                        telegramUrl = tUrl
                        editor.putString("telegram_contact", tUrl)
                    }
                    if (!wNumber.isNullOrEmpty()) {
                        whatsappNumber = wNumber
                        editor.putString("whatsapp_contact", wNumber)
                    }
                    if (!sChannel.isNullOrEmpty()) {
                        supportChannel = sChannel
                        editor.putString("support_channel", sChannel)
                    }
                    editor.apply()
                    
                    // The view changes in updateSupportButtonUI must run on the main thread, so
                    // the coroutine switches back from IO.
                    withContext(Dispatchers.Main) {
                        updateSupportButtonUI()
                    }
                }
            } catch (e: Exception) {
                // Silently fail, UI remains as is
            }
        }
    }

    /**
     * The loading state is set before the coroutine starts, which disables the check button until
     * a result or an error arrives.
     */
    private fun checkStatus() {
        setLoading(true)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.apiService.verifySession()
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    val body = response.body()
                    // All three conditions must hold. A failed HTTP code, a missing body or
                    // success=false all lead to the session-expired branch, which clears the
                    // session and returns to login.
                    if (response.isSuccessful && body != null && body.success) {
                        // Save to refresh local user data
                        if (body.user != null) {
                            // Stores the refreshed user under the current token so that
                            // AuthManager.getUser reflects the latest status.
                            AuthManager.saveSession(AuthManager.getToken()!!, body.user)
                        }
                        
                        // The top-level account_status takes priority; the user's own status is
                        // used only when it is null.
                        val accountStatus = body.account_status ?: body.user?.status
                        // Only "expired" and "none" count as inactive; a null or any other
                        // subscription value counts as active.
                        val effectiveActive = when {
                            body.subscription_status == "expired" -> false
                            body.subscription_status == "none" -> false
                            else -> true
                        }
                        
                        // Trace: account "active" with subscription "none" goes to
                        // SubscriptionExpiredActivity. Account "active" with subscription "valid"
                        // goes to MainActivity. Account "pending" stays here with the waiting
                        // toast.
                        if (accountStatus == "active") {
                            if (effectiveActive) {
                                Toast.makeText(this@PendingApprovalActivity, "Compte activé !", Toast.LENGTH_SHORT).show()
                                startActivity(Intent(this@PendingApprovalActivity, MainActivity::class.java))
                                finish()
                            } else {
                                Toast.makeText(this@PendingApprovalActivity, "Compte activé mais abonnement expiré !", Toast.LENGTH_SHORT).show()
                                startActivity(Intent(this@PendingApprovalActivity, SubscriptionExpiredActivity::class.java))
                                finish()
                            }
                        } else if (accountStatus == "disabled") {
                            // Updates the message here as well, since onCreate set it only from
                            // the user cached at launch.
                            tvStatusMessage.text = "Votre compte a été désactivé par le support."
                            Toast.makeText(this@PendingApprovalActivity, "Compte toujours désactivé", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this@PendingApprovalActivity, "Votre compte est toujours en attente d'approbation.", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Token might be invalid or expired
                        Toast.makeText(this@PendingApprovalActivity, "Session expirée", Toast.LENGTH_SHORT).show()
                        AuthManager.clearSession()
                        startActivity(Intent(this@PendingApprovalActivity, LoginActivity::class.java))
                        finish()
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request or the handling above ends here, so the button is
                // re-enabled and the screen stays open.
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    Toast.makeText(this@PendingApprovalActivity, "Erreur réseau", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Used as a pair by checkStatus, and every outcome path calls it with false.
     */
    private fun setLoading(isLoading: Boolean) {
        btnCheckStatus.isEnabled = !isLoading
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
