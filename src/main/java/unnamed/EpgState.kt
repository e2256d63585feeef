package unnamed

import com.garrobex.app.models.EpgEntry

/**
 * The programme guide for what is playing (PlayerViewModel.eventData, drawn by PlayerUiCallback kind
 * 1): the media, its EPG entries in start order and the entry airing now (null when none).
 */
data class EpgState(
    @JvmField val mediaData: MediaData,
    @JvmField val epgEntries: List<EpgEntry>,
    @JvmField val currentEntry: EpgEntry?,
)
