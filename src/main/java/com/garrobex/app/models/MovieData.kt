package com.garrobex.app.models

import unnamed.x94

/**
 * Only streamId has no default; the other fields may stay null.
 */
data class MovieData(
    @x94("stream_id")
    val streamId: Int,
    @x94("category_id")
    val categoryId: String? = null,
    @x94("container_extension")
    val containerExtension: String? = null
)
