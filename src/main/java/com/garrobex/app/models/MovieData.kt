/*
 * Holds a movie's stream id, category and container extension, read by Gson from snake_case keys.
 */
package com.garrobex.app.models

import com.google.gson.annotations.SerializedName

data class MovieData(
    @SerializedName("stream_id")
    val streamId: Int,
    @SerializedName("category_id")
    val categoryId: String? = null,
    @SerializedName("container_extension")
    val containerExtension: String? = null
)
