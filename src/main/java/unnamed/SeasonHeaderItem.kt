package unnamed

import com.garrobex.app.models.WatchedStatus

/**
 * The header row of a season: its key as the server names it ("1", "2", ...), how many episodes
 * it holds, whether they are shown below it, and the watched state of the season as a whole.
 */
data class SeasonHeaderItem(
    @JvmField val seasonNumber: String,
    @JvmField val episodeCount: Int,
    @JvmField val isExpanded: Boolean,
    val seasonStatus: WatchedStatus,
) : ListEntry {
    @JvmField val status: WatchedStatus = seasonStatus

    /** Season 0 holds the specials. */
    @JvmField val isSpecial: Boolean = seasonNumber == "0"
}
