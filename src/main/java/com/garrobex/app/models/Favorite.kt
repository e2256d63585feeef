/*
 * Records one saved favorite stream with its type, a timestamp, and the server URL, credentials
 * and playlist identifier needed to reach it again.
 */
package com.garrobex.app.models

data class Favorite(
    val id: String,
    val streamId: Int,
    val name: String,
    val streamIcon: String?,
    val categoryId: String?,
    val type: String,
    val serverUrl: String,
    val username: String,
    val password: String,
    val timestamp: Long,
    val containerExtension: String? = null,
    val epgChannelId: String? = null,
    val tv_archive: Int? = null,
    val playlistIdentifier: String        // Which playlist this belongs to
)
