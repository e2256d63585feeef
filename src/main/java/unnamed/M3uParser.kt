package unnamed

import com.garrobex.app.models.Category
import com.garrobex.app.models.Channel
import com.garrobex.app.models.VodStream

/** What [M3uParser.parse] makes of an M3U file: the rows PlaylistSaveBlock stores for the playlist. */
class ParsedPlaylist(
    val channels: List<Channel>,
    val vodItems: List<VodStream>,
    val categories: List<Category>,
)

/**
 * Reads an M3U / M3U Plus playlist: each `#EXTINF` line (attributes tvg-id, tvg-logo, group-title
 * and the name after the comma) with the URL line after it. Movie and series files (an Xtream
 * `/movie/` or `/series/` path or a video file extension) become VOD items, everything else live
 * channels. Each group-title becomes a category of that type, numbered in order of appearance.
 */
object M3uParser {
    private val attribute = Regex("""([\w-]+)="([^"]*)"""")
    private val videoExtensions = setOf("mp4", "mkv", "avi", "mov", "m4v", "wmv", "flv", "webm", "mpg", "mpeg")

    private class Entry(val name: String, val attributes: Map<String, String>, val group: String, val url: String)

    fun parse(text: String, playlistId: String): ParsedPlaylist {
        val entries = mutableListOf<Entry>()
        var info: String? = null
        var group: String? = null
        for (raw in text.lineSequence()) {
            val line = raw.trim()
            when {
                line.isEmpty() -> Unit
                line.startsWith("#EXTINF", ignoreCase = true) -> { info = line; group = null }
                line.startsWith("#EXTGRP:", ignoreCase = true) -> group = line.substringAfter(':').trim()
                line.startsWith("#") -> Unit
                info != null -> { entries.add(entry(info!!, group, line)); info = null }
            }
        }

        val categories = mutableListOf<Category>()
        val categoryIds = mutableMapOf<Pair<String, String>, String>()
        fun categoryId(type: String, name: String): String {
            if (name.isEmpty()) return ""
            return categoryIds.getOrPut(type to name) {
                val id = (categoryIds.size + 1).toString()
                val order = categories.count { it.type == type }
                categories.add(Category(id, name, 0, true, 0, type, playlistId, order))
                id
            }
        }

        val channels = LinkedHashMap<Int, Channel>()
        val vods = LinkedHashMap<Int, VodStream>()
        for (entry in entries) {
            val path = entry.url.substringBefore('?')
            val fileName = path.substringAfterLast('/')
            val extension = fileName.substringAfterLast('.', "").lowercase()
            // Xtream-made lists end each URL with the stream id; other URLs get an id from their text.
            val streamId = fileName.substringBeforeLast('.').toIntOrNull() ?: (entry.url.hashCode() and Int.MAX_VALUE)
            val logo = entry.attributes["tvg-logo"]?.takeIf { it.isNotBlank() }
            val isVod = "/movie/" in path || "/series/" in path || extension in videoExtensions
            if (isVod) {
                if (streamId in vods) continue
                vods[streamId] = VodStream(
                    streamId, entry.name, logo, categoryId("vod", entry.group), extension.ifEmpty { null }, null,
                    playlistId, 0, vods.size, entry.url,
                )
            } else {
                if (streamId in channels) continue
                channels[streamId] = Channel(
                    streamId, entry.name, logo, entry.attributes["tvg-id"]?.takeIf { it.isNotBlank() },
                    categoryId("live", entry.group), "live", entry.url, channels.size, 0, null, playlistId, 0,
                )
            }
        }

        val counts = channels.values.groupingBy { it.category_id }.eachCount() +
            vods.values.groupingBy { it.category_id ?: "" }.eachCount()
        return ParsedPlaylist(
            channels.values.toList(),
            vods.values.toList(),
            categories.map { it.copy(itemCount = counts[it.categoryId] ?: 0) },
        )
    }

    private fun entry(info: String, extGroup: String?, url: String): Entry {
        val matches = attribute.findAll(info).toList()
        val attributes = matches.associate { it.groupValues[1].lowercase() to it.groupValues[2] }
        // The name follows the first comma after the attributes (attribute values may hold commas).
        val afterAttributes = matches.lastOrNull()?.range?.last ?: 0
        val name = info.substring(afterAttributes).substringAfter(',', "").trim()
            .ifEmpty { attributes["tvg-name"].orEmpty() }
        val group = (attributes["group-title"] ?: extGroup).orEmpty().trim()
        return Entry(name, attributes, group, url)
    }
}
