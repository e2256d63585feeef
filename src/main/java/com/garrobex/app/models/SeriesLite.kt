/*
 * Minimal series record holding only the id and addedAt value.
 */
package com.garrobex.app.models

data class SeriesLite(
    val seriesId: Int,
    val addedAt: Long
)
