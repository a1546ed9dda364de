/*
 * Wraps an optional PermissionsTutorialVideo, which is null by default.
 */
package com.taldevia.bot.auth

data class PermissionsTutorialVideoPayload(
    val video: PermissionsTutorialVideo? = null
)
