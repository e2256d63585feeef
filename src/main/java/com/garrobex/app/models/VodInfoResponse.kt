package com.garrobex.app.models

/**
 * Body of get_vod_info; info may be absent.
 */
data class VodInfoResponse(
    val info: VodInfoDetails? = null
)
