/*
 * Carries the app version and APK URL, with nullable version code and interval settings.
 */
package com.taldevia.bot.auth

data class UpdateInfo(
    val app_version: String,
    val app_version_code: Long? = null,
    val app_apk_url: String,
    val ping_interval: Int? = null,
    val update_check_interval_minutes: Int? = null
)
