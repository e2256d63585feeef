/*
 * Defines the main screen tabs, each carrying a string id, numeric stable id, title resource and
 * an optional intent type used for lookup.
 */
package com.garrobex.app.models

import com.garrobex.app.R

enum class MainTab(
    val id: String,
    val stableId: Long,
    val titleRes: Int,
    val intentType: String?
) {
    LIVE("main_live", 1, R.string.tab_channels, "live"),
    VOD("main_vod", 2, R.string.tab_movies, "vod"),
    SERIES("main_series", 3, R.string.tab_series, "series"),
    RECENT("main_recently_watched", 4, R.string.tab_recently_watched, null),
    FAVS("main_favorites", 5, R.string.tab_favorites, null);

    companion object {
        /**
         * Returns null when no tab has the given id.
         */
        fun fromId(id: String): MainTab? = values().find { it.id == id }
        /**
         * A null type yields null, and RECENT and FAVS can never match because their intent type
         * is null.
         */
        fun fromIntentType(type: String?): MainTab? =
            if (type == null) null else values().find { it.intentType == type }

        val DEFAULT_ORDER: List<MainTab> = listOf(LIVE, VOD, SERIES, RECENT, FAVS)
    }
}
