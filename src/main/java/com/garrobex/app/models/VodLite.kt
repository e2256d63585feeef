package com.garrobex.app.models

/**
 * Holds only a movie's stream id and its addedAt value, without the other VodStream fields.
 */
data class VodLite(
    val streamId: Int,
    val addedAt: Long
)
