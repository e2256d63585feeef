/*
 * Holds episode details parsed from JSON by Gson, where three keys are mapped onto renamed
 * properties through SerializedName.
 */
package com.garrobex.app.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default, so a key missing from the JSON leaves that property
 * null.
 */
data class EpisodeInfo(
    val plot: String? = null,
    val releasedate: String? = null,
    val duration_secs: Long? = null,
    val duration: String? = null,
    val rating: String? = null,
    @SerializedName("movie_image")
    val image: String? = null,
    @SerializedName("video")
    val videoData: Map<String, Any?>? = null,
    @SerializedName("audio")
    val audioData: Map<String, Any?>? = null,
    val bitrate: Int? = null
)
