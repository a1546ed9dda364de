/*
 * Keeps a companion flag that says whether the system currently has this accessibility service
 * connected, so other code can check it through isRunning without holding a reference to the
 * service.
 */
package com.taldevia.bot.service

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import com.taldevia.bot.data.MacroRepository
import com.taldevia.bot.model.BotState

/**
 * The accessibility service; it reports whether the system has it connected.
 */
class IndriveBotService : AccessibilityService() {

    override fun onServiceConnected() {
        super.onServiceConnected()
        running = true
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    /**
     * Unbinding clears the flag and sets the repository's botState back to IDLE, so nothing reads
     * RUNNING after the service is gone.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        running = false
        MacroRepository.getInstance(this).botState = BotState.IDLE
        return super.onUnbind(intent)
    }

    companion object {
        @Volatile
        private var running = false

        fun isRunning(): Boolean = running
    }
}
