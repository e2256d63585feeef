package com.garrobex.app.models

/**
 * The user_info part of the Xtream login response; status is "Active" for a usable account.
 */
data class UserInfo(
    val status: String? = null
)
