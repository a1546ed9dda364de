/*
 * Acts as the launcher and decides by the saved token alone. With no token it starts the login
 * screen and finishes. Otherwise it shows the home layout with a drawer whose items open the
 * revenue and billing screens, run a manual update check, or log out. A silent update check runs
 * once when the activity is first created. The manual check posts its result to the UI thread
 * before showing a dialog or a toast.
 */
package com.taldevia.bot.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.taldevia.bot.R
import com.taldevia.bot.auth.AuthManager
import com.taldevia.bot.ui.auth.LoginActivity
import com.taldevia.bot.util.UpdateManager

/**
 * The launcher: without a saved session it hands over to the login screen, otherwise it shows the
 * home screen and its drawer.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AuthManager.getToken() == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            // finish does not stop onCreate, so this return keeps the code below from looking up
            // views in a layout that was never set.
            return
        }
        setContentView(R.layout.activity_main)

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { drawer.openDrawer(GravityCompat.START) }

        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener { item ->
            drawer.closeDrawer(GravityCompat.START)
            when (item.itemId) {
                R.id.nav_revenue -> startActivity(Intent(this, RevenueActivity::class.java))
                R.id.nav_billing -> startActivity(Intent(this, BillingHistoryActivity::class.java))
                R.id.nav_update -> checkForUpdate()
                // The session is cleared before login starts, so reopening the launcher afterwards
                // also leads to login.
                R.id.nav_logout -> {
                    AuthManager.clearSession()
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                }
            }
            true
        }

        // savedInstanceState is null only on the first creation, so a rotation does not repeat the
        // silent check.
        if (savedInstanceState == null) {
            UpdateManager.getInstance(this).checkForUpdateSilently()
        }
    }

    private fun checkForUpdate() {
        UpdateManager.getInstance(this).checkForUpdate { available, remoteVersion, apkUrl ->
            runOnUiThread {
                // A result that arrives after the activity has started finishing is dropped.
                if (isFinishing) return@runOnUiThread
                // A dialog appears only when an update is available and a link came with it. Every
                // other outcome, including an update with no link, shows the up-to-date toast.
                if (available && apkUrl != null) {
                    MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.update_required_title))
                        .setMessage(getString(R.string.update_required_msg, remoteVersion))
                        .setPositiveButton(getString(R.string.update_install_now)) { _, _ ->
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)))
                        }
                        .setNegativeButton(getString(R.string.btn_cancel), null)
                        .show()
                } else {
                    Toast.makeText(this, getString(R.string.update_up_to_date), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
