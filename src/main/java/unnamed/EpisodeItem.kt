package unnamed

import com.garrobex.app.models.Episode
import com.garrobex.app.models.WatchedStatus

/** An episode row with its watched state from recently watched. */
data class EpisodeItem(
    @JvmField val episode: Episode,
    @JvmField val status: WatchedStatus,
) : ListEntry
