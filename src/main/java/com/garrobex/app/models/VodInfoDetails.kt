package com.garrobex.app.models

/**
 * The info part of get_vod_info; both fields may be absent.
 */
data class VodInfoDetails(
    val name: String? = null,
    val description: String? = null
)
