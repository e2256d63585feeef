/*
 * Holds one programme guide entry deserialised by Gson, with start and stop kept as epoch seconds.
 * Entries sort by start time. From the same timestamps the entry builds a timeshift playback URL
 * and two display strings. Each display string is computed on first read and cached on the
 * instance. The formatters are shared in the companion object.
 */
package com.garrobex.app.models

import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import unnamed.AppLogger
import unnamed.LogTree

@Keep
data class EpgEntry(
    val id: String,
    @SerializedName("epg_id") val epgId: String?,
    @SerializedName("title") val title: String,
    @SerializedName("lang") val lang: String?,
    @SerializedName("start") val start: String,
    @SerializedName("end") val end: String,
    @SerializedName("description") val description: String,
    @SerializedName("channel_id") val channelId: String,
    @JsonAdapter(SafeLongAdapter::class) @SerializedName("start_timestamp") val startTimestamp: Long,
    @JsonAdapter(SafeLongAdapter::class) @SerializedName("stop_timestamp") val stopTimestamp: Long,
    @SerializedName("now_playing") val nowPlaying: Int = 0,
    @SerializedName("has_archive") val hasArchive: Int = 0,
    var playlistIdentifier: String = ""
) : Comparable<EpgEntry> {

    /**
     * Orders only by startTimestamp, so two entries with the same start compare as 0 even when
     * equals, which covers every constructor field, says they differ.
     */
    override fun compareTo(other: EpgEntry): Int {
        return this.startTimestamp.compareTo(other.startTimestamp)
    }

    fun generateCatchupUrl(
        serverUrl: String,
        username: String,
        password: String,
        streamId: Int
    ): String {
        // Integer division truncates the length to whole minutes: 5400 s gives 90 and 3599 s gives
        // 59. A stop before the start yields a negative value.
        val durationMinutes = ((stopTimestamp - startTimestamp) / 60).toInt()
        val startInstant = Instant.ofEpochSecond(startTimestamp)
        val startZonedDateTime = startInstant.atZone(ZoneId.systemDefault())
        // The start is rendered in the device's current zone. Locale.US keeps the digits ASCII
        // whatever the user's locale.
        val formattedStartForUrl = urlFormatter.format(startZonedDateTime)
        // Only one trailing slash is dropped, so the path joins without a doubled separator.
        val cleanBaseUrl = serverUrl.removeSuffix("/")
        return "$cleanBaseUrl/timeshift/${Uri.encode(username)}/${Uri.encode(password)}/$durationMinutes/$formattedStartForUrl/$streamId.ts"
    }

    private var _cachedFormattedTime: String? = null
    val formattedTime: String
        get() {
            // The cache fields are declared in the class body, so they are outside equals,
            // hashCode, toString and copy; a copied entry recomputes its strings.
            _cachedFormattedTime?.let { return it }
            // The fallback text is cached like a real result, so a failing entry is formatted only
            // once per instance.
            val calculatedTime = try {
                val startInstant = Instant.ofEpochSecond(startTimestamp)
                val stopInstant = Instant.ofEpochSecond(stopTimestamp)
                val zone = ZoneId.systemDefault()
                "${timeFormatter.format(startInstant.atZone(zone))} - ${timeFormatter.format(stopInstant.atZone(zone))}"
            } catch (e: Exception) {
                val logger: LogTree = AppLogger.tree
                logger.tag(TAG)
                // The log line's $this uses the data class toString, which prints every
                // constructor field.
                logger.debug("Error formatting time for entry: $this", e)
                "Błąd"
            }
            _cachedFormattedTime = calculatedTime
            return calculatedTime
        }

    private var _cachedFormattedArchiveTime: String? = null
    val formattedArchiveTime: String
        get() {
            _cachedFormattedArchiveTime?.let { return it }
            val calculatedTime = try {
                val startInstant = Instant.ofEpochSecond(startTimestamp)
                val zone = ZoneId.systemDefault()
                archiveFormatter.format(startInstant.atZone(zone))
            } catch (e: Exception) {
                "Błąd daty"
            }
            _cachedFormattedArchiveTime = calculatedTime
            return calculatedTime
        }

    companion object {
        private const val TAG = "EpgEntry"

        /**
         * The default locale is read once when the class loads; the zone, by contrast, is read
         * again on each call.
         */
        private val timeFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
        private val archiveFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("E, dd.MM HH:mm", Locale.getDefault())
        private val urlFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm", Locale.US)
    }
}
