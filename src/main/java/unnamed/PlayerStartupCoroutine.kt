/*
 * Runs the VLC player's startup tasks as suspend functions. These fetch a community skip time,
 * create the media player under an 8 s timeout guard, and report how long startup took.
 */
package unnamed

import com.garrobex.app.activities.PlayerActivityVlc
import kotlinx.coroutines.delay

class PlayerStartupCoroutine(private val initTime: Long, private val activity: PlayerActivityVlc) {

    suspend fun fetchSkipTime() {
        val skipMs: Long? = activity.skipRepository.fetchSkipTime(activity.channelName, activity.seasonNumber, activity.episodeNumber)
        // The result is applied only if the activity's session id still equals `initTime`, so a
        // slow fetch cannot overwrite the value for a newer session.
        if (skipMs != null && activity.sessionId == initTime) {
            activity.communitySkipTimeMs = skipMs
            AppLogger.log("[" + initTime + "] VLC: Pobrano społecznościowy czas skipowania: " + skipMs + " ms")
        }
    }

    suspend fun createMediaPlayer(): Any? {
        return TimeoutGuard.runWithTimeout("MediaPlayer.create", 8000L) {
            activity.createMediaPlayer(initTime)
        }
    }

    companion object {
        // Po 3 s raportuje czas, jaki upłynął od podanego momentu startu
        suspend fun reportStartupDelay(message: String, startNanos: Long) {
            delay(3000L)
            // Nanoseconds are divided down to milliseconds, e.g. 3,250,000,000 ns gives 3250 ms.
            VlcTelemetry.recordDelay((System.nanoTime() - startNanos) / 1000000L, message)
        }
    }
}
