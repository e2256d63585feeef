/*
 * Runs a text search over one playlist's channels, series or VOD entries.
 */
package unnamed

import com.garrobex.app.activities.SearchActivity

/**
 * Type 0 selects channels and 1 selects series; any other value searches VODs.
 */
suspend inline fun SearchActivity.searchQuery(pattern: String, playlistId: String, type: Int): List<Any> {
    return when (type) {
        0 -> db.channelDao().searchChannels(pattern, playlistId).toList()
        1 -> db.seriesDao().searchSeries(pattern, playlistId).toList()
        else -> db.vodDao().searchVods(pattern, playlistId).toList()
    }
}
