/*
 * Nullable descriptive series metadata; every field defaults to null.
 */
package com.garrobex.app.models

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the youtube_trailer key into youtubeTrailer, while unannotated fields use their own
 * names as JSON keys.
 */
data class SeriesDetails(
    val name: String? = null,
    val cover: String? = null,
    val plot: String? = null,
    val cast: String? = null,
    val director: String? = null,
    val genre: String? = null,
    @SerializedName("releaseDate") val releaseDate: String? = null,
    val rating: String? = null,
    @SerializedName("youtube_trailer") val youtubeTrailer: String? = null,
    val episode_run_time: String? = null,
    val backdrop_path: List<String>? = null
)
