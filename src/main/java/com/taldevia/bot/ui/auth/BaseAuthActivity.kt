package com.taldevia.bot.ui.auth

import com.taldevia.bot.ui.BaseActivity

/** Base of the sign-in and subscription screens. */
open class BaseAuthActivity : BaseActivity()
