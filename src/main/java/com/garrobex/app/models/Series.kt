/*
 * Series record whose playlistIdentifier, added_at and insertionOrder stay mutable after
 * construction.
 */
package com.garrobex.app.models

data class Series(
    val series_id: Int,
    val name: String,
    val cover: String?,
    val category_id: String,
    var playlistIdentifier: String = "",
    var added_at: Long = 0,
    var insertionOrder: Int = 0
)
