/*
 * Derives a canonical grouping name for each channel title and uses it to copy one known EPG id
 * onto other channels whose titles reduce to the same name. normalizeEpg loads the playlist's
 * channels through the DAO on the IO dispatcher and optionally truncates them to limit. It then
 * passes them, with the configured id set, to normalizeAndPersistEpgIds on the Default dispatcher.
 * That function groups channels by generateCanonicalName, picks a master per group and writes
 * changed copies back in batches. generateCanonicalName looks in canonicalCache, keyed by
 * buildKey, before computing a name.
 */
package unnamed

import android.content.Context
import com.garrobex.app.dao.ChannelDao
import com.garrobex.app.models.Channel
import java.text.Normalizer
import java.util.LinkedHashMap
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Zarządza normalizacją nazw kanałów EPG.
 */
class ChannelNameNormalizer(private val context: Context) {

    /**
     * Volatile so the unlocked fast-path read in initialize sees a write made under the mutex by
     * another thread.
     */
    @Volatile
    private var initialized = false

    private val canonicalCache = LinkedHashMap<String, String>()

    private val mutex = Mutex()

    private val nonAlphanumPattern = Regex("[^A-Za-z0-9]+")
    private val whitespacePattern = Regex("\\s+")
    private val noisePattern = Regex("\\b(FHD|HD|UHD|4K|HEVC|RAW|SD|NA|\\(NA\\)|ᴴᴰ|ᴿᴬᵂ)\\b", RegexOption.IGNORE_CASE)

    private fun buildKey(input: String): String {
        // Text before the first '|' becomes the prefix, with "global" used when there is no '|';
        // "PL | TVN" gives prefix "pl".
        val original = input.substringBefore("|", "global").trim().toString()
        val countryPrefix = original.lowercase()
        
        var plain = if (input.contains("|", false)) {
            input.substringAfter("|", input).trim().toString()
        } else {
            input.trim().toString()
        }

        // Normalizacja Unicode NFD i usunięcie znaków niealfanumerycznych
        val unaccent = Normalizer.normalize(plain, Normalizer.Form.NFD)
        val cleaned = nonAlphanumPattern.replace(unaccent, "")
        
        // Example: "PL | Canal+ HD" yields "pl:canalhd", because quality tags are kept here,
        // unlike in generateCanonicalName.
        return "$countryPrefix:${cleaned.lowercase()}"
    }

    suspend fun initialize() {
        if (initialized) return
        mutex.lock()
        try {
            // The flag is checked again after locking, so two concurrent callers run the setup
            // only once.
            if (!initialized) {
                withContext(Dispatchers.IO) {
                }
                initialized = true
            }
        } finally {
            // Unlocking in finally releases the mutex even if the block throws or the coroutine is
            // cancelled.
            mutex.unlock()
        }
    }

    /**
     * Wyciąga nazwę po '|', usuwa oznaczenia jakości (HD, FHD, ...) i normalizuje ją.
     */
    fun generateCanonicalName(input: String): String {
        val key = buildKey(input)
        val cached = canonicalCache[key]
        if (cached != null) return cached

        try {
            // Only the first 150 characters are used, so text beyond them cannot change the
            // result.
            val safeOriginal = input.take(150)
            // Wydziel ewentualny prefix kraju (np. "global | nazwa")
            val safeCountryPrefix = safeOriginal.substringBefore("|", "global").trim()
                .toString().lowercase()

            // Weź część po '|' (lub całość, jeśli nie ma '|')
            val namePart = if (safeOriginal.contains("|", false)) {
                safeOriginal.substringAfter("|", safeOriginal).trim().toString()
            } else {
                safeOriginal.trim().toString()
            }

            // Usuwanie oznaczeń jakości (HD, FHD, ...)
            val maskedName = noisePattern.replace(namePart, " ")
            // NFD splits an accented letter into its base letter plus a combining mark, and the
            // next step drops the mark as non-alphanumeric, so "é" ends up as "e".
            val safeName = Normalizer.normalize(maskedName, Normalizer.Form.NFD)

            val trimmedName = nonAlphanumPattern.replace(safeName, " ").trim().toString()
            val compactName = whitespacePattern.replace(trimmedName, " ").lowercase()

            // Example: "PL | Canal+ FHD" becomes "Canal+  " after tag masking, then "Canal", then
            // "canal", giving "pl | canal".
            return "$safeCountryPrefix | $compactName"
        } catch (e: Exception) {
            AppLogger.instance.error("generateDynamicCanonicalName: Błąd normalizacji dla: '${input.take(50)}'", e)
            // The fallback keeps only lowercase ASCII letters, digits and whitespace from the
            // first 100 characters and always uses the "global" prefix.
            val safeFallback = input.take(100).lowercase()
            val fallback = Pattern.compile("[^a-z0-9\\s]").matcher(safeFallback).replaceAll("")
            return "global | ${fallback.trim()}"
        }
    }

    suspend fun normalizeEpg(
        channelDao: ChannelDao,
        epgConfig: Set<*>,
        playlistName: String,
        limit: Int?
    ) {
        initialize()

        val channels: List<*> = withContext(Dispatchers.IO) {
            channelDao.getAllForPlaylist(playlistName)
        }

        if (channels.isEmpty()) {
            AppLogger.instance.warn("Normalizacja EPG pominięta - lista kanałów dla playlisty '$playlistName' jest pusta.")
            return
        }

        // A null limit keeps every channel, and a limit above the list size also keeps them all.
        val channelsToProcess = limit?.let { channels.take(it) } ?: channels
        AppLogger.instance.info("Rozpoczynanie normalizacji EPG dla ${channelsToProcess.size} kanałów (z limitem: $limit) z playlisty '$playlistName'.")

        withContext(Dispatchers.Default) {
            // Entries that are not Channel, and config entries that are not String, are dropped
            // here.
            normalizeAndPersistEpgIds(
                channelsToProcess.filterIsInstance<Channel>(), this@ChannelNameNormalizer,
                epgConfig.filterIsInstance<String>().toSet(), channelDao
            )
        }
    }
}

/**
 * Normalizes EPG IDs for channels that share the same canonical name.
 * Groups across the whole given list at once.
 */
internal suspend fun normalizeAndPersistEpgIds(
    items: List<Channel>,
    canonicalNameNormalizer: ChannelNameNormalizer,
    validEpgIds: Set<String>,
    channelDao: ChannelDao
) {
    // Any exception is logged and swallowed, so chunks persisted before a failure stay written and
    // later ones are not.
    try {
        val itemsToUpdate = mutableListOf<Channel>()
        // Group by generated canonical name
        val groupsMap = items.groupBy { canonicalNameNormalizer.generateCanonicalName(it.name) }

        // Groups of one are skipped because there is no other channel to receive an id.
        groupsMap.forEach { (_, group) ->
            if (group.size > 1) {
                // Find a "master" channel that has a valid and non-empty EPG ID
                val masterChannel = group.find {
                    // The master is the first channel in list order whose trimmed id is in
                    // validEpgIds, so an empty set means no group changes.
                    !it.epg_channel_id.isNullOrBlank() && it.epg_channel_id!!.trim() in validEpgIds
                }

                if (masterChannel?.epg_channel_id != null) {
                    val masterEpgId = masterChannel.epg_channel_id!!.trim()

                    // Propagate master EPG ID to the other channels in the group missing it or having a different one
                    group.forEach { channel ->
                        if (channel.stream_id != masterChannel.stream_id && channel.epg_channel_id != masterEpgId) {
                            // Example: A has " x " (valid), B has null and C has "x". A becomes
                            // master with "x", so B is updated and C is left as is.
                            val updatedChannel = channel.copy(epg_channel_id = masterEpgId)
                            itemsToUpdate.add(updatedChannel)
                        }
                    }
                }
            }
        }

        if (itemsToUpdate.isNotEmpty()) {
            // Deduplicate by stream ID
            val distinctUpdates = itemsToUpdate.distinctBy { it.stream_id }
            AppLogger.info("Normalizacja EPG: propagacja ${distinctUpdates.size} epg id (grupowanie globalne).")
            // Persist in chunks of 400
            distinctUpdates.chunked(400).forEach { chunk ->
                channelDao.insertAll(chunk)
            }
        }
    } catch (e: Exception) {
        AppLogger.error("normalizeAndPersistEpgIds: Błąd normalizacji, pomijanie.", e)
    }
}
