/*
 * Keeps the session in two places: the token in memory for quick reads on every request, and the
 * token plus the user, as JSON, in a private preferences file. init must run first. getUser,
 * saveSession and clearSession use the prefs it sets, and getToken returns null until init has
 * loaded the token.
 */
package com.taldevia.bot.auth

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.util.UUID

/**
 * Holds the session (token and user) in SharedPreferences so that it survives a restart.
 */
object AuthManager {
    private const val PREFS = "indrive_session_prefs"
    private const val KEY_TOKEN = "token"
    private const val KEY_USER = "user"
    private const val KEY_DEVICE_ID = "device_id"

    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    @JvmField
    var token: String? = null

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        token = prefs.getString(KEY_TOKEN, null)
    }

    fun getToken(): String? = token

    fun getUser(): UserSession? =
        prefs.getString(KEY_USER, null)?.let { gson.fromJson(it, UserSession::class.java) }

    fun saveSession(token: String, user: UserSession) {
        this.token = token
        prefs.edit().putString(KEY_TOKEN, token).putString(KEY_USER, gson.toJson(user)).apply()
    }

    fun clearSession() {
        token = null
        prefs.edit().remove(KEY_TOKEN).remove(KEY_USER).apply()
    }

    /**
     * The device id lives in the same preferences file, but clearSession does not remove it, so it
     * stays the same across logouts. The first call creates a random UUID and saves it.
     */
    fun getDeviceId(context: Context): String {
        val store = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return store.getString(KEY_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { store.edit().putString(KEY_DEVICE_ID, it).apply() }
    }
}
