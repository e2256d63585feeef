/*
 * Holds one search result; streamId defaults to -1 and categoryId to null when omitted.
 */
package com.garrobex.app.models

data class SearchItem(
    val name: String,
    val type: String,
    val url: String,
    val streamId: Int = -1,
    val categoryId: String? = null,
    val streamIcon: String?,
    val epgChannelId: String?,
    val containerExtension: String?
)
