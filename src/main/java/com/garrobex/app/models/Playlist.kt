package com.garrobex.app.models

/**
 * username and password default to null, so serverUrl alone can build a playlist.
 */
data class Playlist(
    val name: String,
    val type: PlaylistType,
    val serverUrl: String,
    val username: String? = null,
    val password: String? = null,
    val epgUrl: String? = null // URL de guía de programación opcional
)
