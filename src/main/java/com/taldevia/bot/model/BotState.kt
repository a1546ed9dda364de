/*
 * The running state the repository holds; IDLE is the start value.
 */
package com.taldevia.bot.model

enum class BotState {
    IDLE,
    RUNNING
}
