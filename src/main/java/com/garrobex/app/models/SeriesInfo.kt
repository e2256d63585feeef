/*
 * Pairs optional series details with episode lists keyed by string, both nullable.
 */
package com.garrobex.app.models

data class SeriesInfo(
    val info: SeriesDetails? = null,
    val episodes: Map<String, List<Episode>>? = null
)
