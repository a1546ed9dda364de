/*
 * Describes one tutorial video with a default for every field, so a no-argument instance can be
 * built; title and description also have nullable fr, en and ar variants.
 */
package com.taldevia.bot.auth

data class PermissionsTutorialVideo(
    val id: Int = 0,
    val drive_id: String = "",
    val preview_url: String = "",
    val video_url: String = "",
    val title: String? = null,
    val description: String? = null,
    val title_fr: String? = null,
    val title_en: String? = null,
    val title_ar: String? = null,
    val description_fr: String? = null,
    val description_en: String? = null,
    val description_ar: String? = null
)
