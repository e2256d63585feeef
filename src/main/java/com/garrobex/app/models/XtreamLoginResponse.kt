/*
 * Holds an Xtream login reply, where every field may be absent.
 */
package com.garrobex.app.models

data class XtreamLoginResponse(
    val user_info: UserInfo? = null,
    val server_info: ServerInfo? = null,
    val status: String? = null,
    val message: String? = null
)
