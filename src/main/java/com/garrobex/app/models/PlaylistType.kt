package com.garrobex.app.models

/**
 * Enum представляющий типы плейлистов
 */
enum class PlaylistType {
    /**
     * Reordering these constants changes their ordinal values and the order returned by values().
     */
    XTREAM,
    M3U
}
