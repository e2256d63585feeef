package unnamed

import com.tencent.mmkv.MMKV
import java.security.MessageDigest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Tracks which EPG sources have been fetched and when.
 * This lets playlists using the same EPG source reuse data fetched by another playlist.
 * 
 * Uses MMKV for storage.
 */
class EpgSourceTracker(
    private val cache: MMKV
) {
    /**
     * One mutex keeps each playlist ID and timestamp pair read and written together within this
     * instance.
     */
    private val mutex = Mutex()
    
    companion object {
        /**
         * Builds a unique key from EPG configuration that identifies the fetched source.
         * Two playlists with the same EPG URLs and credentials will share the same key.
         */
        @JvmStatic
        fun buildSourceKey(
            username: String?,
            password: String?,
            urls: List<String>
        ): String {
            val normalized = urls
                .map { it.trim().lowercase().removeSuffix("/") }
                .sorted()
                .joinToString(separator = "|")
            // Null and blank credentials produce the same key.
            val combined = "$normalized::${(username ?: "").trim()}::${(password ?: "").trim()}"
            // The SHA-256 hex digest is cut to its first 16 characters, which is 64 bits.
            return MessageDigest
                .getInstance("SHA-256")
                .digest(combined.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
                .take(16)
        }
    }
    
    /**
     * Finds the most recent fresh EPG source for a given source key.
     * Returns the playlist ID that has fresh data, or null if no fresh source exists.
     * 
     * @param sourceKey The source key (from buildSourceKey)
     * @param currentPlaylistId The current playlist being processed (excluded from search)
     * @param maxAgeMs Maximum age in milliseconds to consider data fresh
     * @return The playlist ID of a fresh source, or null
     */
    suspend fun findFreshEpgSource(
        sourceKey: String,
        currentPlaylistId: String,
        maxAgeMs: Long
    ): String? {
        mutex.withLock {
            val sourcePlaylistId = cache.decodeString("epg_source_playlist_$sourceKey") ?: return null
            // A missing timestamp reads as 0 and is treated as stale.
            val fetchedAt = cache.decodeLong("epg_source_timestamp_$sourceKey", 0L)
            
            // Don't reuse from the same playlist
            if (sourcePlaylistId == currentPlaylistId) return null
            
            // Check if data is fresh enough
            val age = System.currentTimeMillis() - fetchedAt
            // An age exactly equal to maxAgeMs still counts as fresh.
            if (age > maxAgeMs || fetchedAt == 0L) {
                AppLogger.logger.debug("EpgSourceTracker: Source $sourceKey found but too old (${age}ms). Skipping reuse.")
                return null
            }
            
            AppLogger.logger.info("EpgSourceTracker: Found fresh source for key=$sourceKey from playlist=$sourcePlaylistId (age=${age}ms)")
            return sourcePlaylistId
        }
    }
    
    /**
     * Records that an EPG source was just fetched for a playlist.
     * This enables reuse by other playlists with the same source.
     * 
     * @param sourceKey The source key
     * @param playlistId The playlist that fetched this source
     */
    suspend fun recordEpgFetch(sourceKey: String, playlistId: String) {
        mutex.withLock {
            cache.encode("epg_source_playlist_$sourceKey", playlistId)
            // Uses the current time, so a later fetch of the same key replaces the earlier
            // playlist as the source.
            cache.encode("epg_source_timestamp_$sourceKey", System.currentTimeMillis())
            AppLogger.logger.info("EpgSourceTracker: Recorded fetch for key=$sourceKey, playlist=$playlistId")
        }
    }
}
