package com.garrobex.app.models

import unnamed.x94

/**
 * Every field defaults to null, so an absent value stays null instead of failing construction.
 */
data class EpisodeInfo(
    val plot: String? = null,
    val releasedate: String? = null,
    val duration_secs: Long? = null,
    val duration: String? = null,
    val rating: String? = null,
    @x94("movie_image")
    val image: String? = null,
    @x94("video")
    val videoData: Map<String, Any?>? = null,
    @x94("audio")
    val audioData: Map<String, Any?>? = null,
    val bitrate: Int? = null
)
