package unnamed

import com.garrobex.app.models.TempEpgEntry
import com.garrobex.app.models.XmltvProgramme
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Writes each batch of parsed XMLTV programmes into the temporary EPG table under the playlist
 * [tempTableName]. A programme's channel may be named by EPG id, stream id or channel name; the
 * last two are mapped to the channel's EPG id. The primary source replaces rows with the same key,
 * an extra source only adds missing ones. Both counters live in the caller.
 */
class StreamWriteBlock(
    private val existingChannelIdMap: Map<String, String>,
    private val tempEpgIdMap: Map<String, String>,
    private val tempTableName: String,
    private val replaceExisting: Boolean,
    private val updater: EpgUpdater2,
    private val getSaved: () -> Long,
    private val setSaved: (Long) -> Unit,
    private val getAll: () -> Long,
    private val setAll: (Long) -> Unit
) : suspend (List<XmltvProgramme>) -> Unit {

    override suspend fun invoke(programmes: List<XmltvProgramme>) {
        setAll(getAll() + programmes.size)
        val entries = programmes.map { p ->
            val channelId = existingChannelIdMap[p.channelId] ?: tempEpgIdMap[p.channelId] ?: p.channelId
            val start = p.startMillis / 1000L
            val stop = p.stopMillis / 1000L
            // The id rule of EpgDao.getTempEntriesByIds: start + 315619200, channel and playlist.
            TempEpgEntry(
                id = "${start + 315619200}_${channelId}_$tempTableName",
                epgId = null,
                title = p.title,
                lang = null,
                start = format(p.startMillis),
                end = format(p.stopMillis),
                description = p.desc ?: "",
                channelId = channelId,
                startTimestamp = start,
                stopTimestamp = stop,
                playlistIdentifier = tempTableName
            )
        }
        if (replaceExisting) updater.epgDao.insertTempEpgEntries(entries) else updater.epgDao.insertIgnoreTempEpgEntries(entries)
        setSaved(getSaved() + entries.size)
    }

    private fun format(millis: Long): String = TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()))

    private companion object {
        /** The panel API's programme time format. */
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US)
    }
}
