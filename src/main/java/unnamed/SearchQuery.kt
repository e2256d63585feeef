package unnamed

import com.garrobex.app.activities.SearchActivity

/**
 * Type 0 searches channels, 1 searches series, and any other value searches VODs.
 */
suspend inline fun SearchActivity.searchQuery(query: String, searchTerm: String, type: Int): List<Any> {
    return when (type) {
        0 -> db.channelDao().searchChannels(query, searchTerm).toList()
        1 -> db.seriesDao().searchSeries(query, searchTerm).toList()
        else -> db.vodDao().searchVods(query, searchTerm).toList()
    }
}
