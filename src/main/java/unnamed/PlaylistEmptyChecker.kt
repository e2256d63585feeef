/*
 * Checks whether a playlist has any channels, VOD or series in the database. Also runs the QR
 * login countdown, which updates the view from 120 down to 0 on the main thread and then shows
 * expiry.
 */
package unnamed

import com.garrobex.app.activities.LoginActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Sprawdza, czy playlista nie ma kanałów, VOD ani seriali.
 */
suspend fun DataRepository.isPlaylistEmpty(playlistId: String): Boolean {
    val database = this.database

    // Any exception while counting is logged and yields true, so a failed query is treated the
    // same as an empty playlist.
    return try {
        val videoCount = database.channelDao().countChannelsForPlaylist(playlistId)
        val vodCount = database.vodDao().countVodsForPlaylist(playlistId)
        val episodesCount = database.seriesDao().countSeriesForPlaylist(playlistId)

        // The playlist is empty only when all three counts are zero.
        val isEmpty = videoCount == 0 && vodCount == 0 && episodesCount == 0

        AppLogger.debug("Sprawdzenie danych dla playlisty '$playlistId': " +
                "kanały=$videoCount, vod=$vodCount, seriale=$episodesCount. " +
                "Czy pusta: $isEmpty")

        isEmpty
    } catch (e: Exception) {
        AppLogger.error("Błąd podczas sprawdzania, czy dane dla playlisty '$playlistId' są puste", e)
        true
    }
}

/**
 * Odlicza od 120 do 0 co sekundę, aktualizując widok na głównym wątku.
 */
internal suspend fun LoginActivity.runLoginCountdown(scope: CoroutineScope) {
    var c = 120
    try {
        while (c >= 0) {
            // Cancellation is thrown here and caught below, so the countdown simply stops without
            // an error.
            if (!scope.isActive) throw CancellationException("Coroutine cancelled")

            withContext(Dispatchers.Main) { showQrCountdown(c) }

            // At 0 there is no further delay: expiry is shown after the last tick, and c drops to
            // -1, ending the loop after 121 updates.
            if (c == 0) {
                withContext(Dispatchers.Main) { showQrExpired() }
            } else {
                delay(1000)
            }

            c--
        }
    } catch (e: CancellationException) {
        // przerwanie odliczania jest ignorowane
    }
}
