/*
 * Refreshes program-guide data held by DataRepository: it loads EPG entries for a category's
 * channels or for one player channel from the database, and runs a loop that pings every rotation
 * server once a minute and moves to a clearly faster one. Database failures are logged and, unless
 * CursorUtil.isRecoverable accepts them, reported to CrashReporter, so EPG data loaded earlier
 * stays in place.
 */
package unnamed

import android.content.Intent
import android.database.sqlite.SQLiteException
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CancellationException
import com.garrobex.app.models.EpgEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
suspend fun DataRepository.loadEpgForCategory(category: String) {
    AppLogger.logger.info("Rozpoczynanie ładowania ograniczonego EPG dla kategorii: $category")

    // An empty category returns before any database work, leaving the existing EPG data untouched.
    if (category == "") {
        AppLogger.logger.info("Pominięto ładowanie całej kategorii dla 'Wszystkie', aby zapobiec znikaniu EPG.")
        return
    }

    try {
        val channels = database.channelDao().getChannelsForCategory(category, playlistId)
        // Channels with a null or blank EPG ID are dropped, e.g. IDs [null, "", "a1"] leave only
        // ["a1"].
        val epgChannelIds = channels.mapNotNull { it.epg_channel_id }.filter { !it.isBlank() }

        if (epgChannelIds.isEmpty()) {
            playlistCategories.postValue(emptyMap())
            AppLogger.logger.info("Brak kanałów z EPG ID w kategorii: $category")
            return
        }

        publishChannelList(epgChannelIds)
        AppLogger.logger.info("Załadowano ograniczone EPG dla kanałów w kategorii $category.")
    } catch (e: SQLiteException) {
        AppLogger.logger.error("loadEpgForCategory: SQLite I/O error for category=$category — preserving previous EPG state", e)
        // The EPG already loaded is kept.
        if (!CursorUtil.isRecoverable(e)) {
            try {
                CrashReporter.getInstance().recordException(e)
            } catch (_: Throwable) {}
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates; this catch must come before the
        // generic Exception catch, which would otherwise swallow it.
        throw e
    } catch (e: Exception) {
        AppLogger.logger.error("loadEpgForCategory: unexpected error for category=$category — preserving previous EPG state", e)
        if (!CursorUtil.isRecoverable(e)) {
            try {
                CrashReporter.getInstance().recordException(e)
            } catch (_: Throwable) {}
        }
    }
}

@Suppress("TooGenericExceptionCaught")
suspend fun DataRepository.loadEpgForPlayer(channelId: String) {
    try {
        // Epoch seconds, not milliseconds, are passed as the reference time for the query.
        val currentTime = System.currentTimeMillis() / 1000L
        val programs = database.epgDao().getLimitedEpgForChannel(channelId, currentTime, playlistId)

        epgPrograms.postValue(programs)
        AppLogger.logger.info("Player EPG: Loaded ${programs.size} entries for '$channelId' from DB.")
    } catch (e: SQLiteException) {
        AppLogger.logger.error("loadEpgForPlayer: SQLite error for channel=$channelId — posting empty list", e)
        if (!CursorUtil.isRecoverable(e)) {
            try {
                CrashReporter.getInstance().recordException(e)
            } catch (_: Throwable) {}
        }
        // Only SQLite errors are caught here, and posting an empty list clears the player's guide
        // instead of keeping the previous entries.
        epgPrograms.postValue(emptyList<EpgEntry>())
    }
}

suspend fun DataRepository.runBackgroundEpgUpdate(scope: CoroutineScope) {
    while (scope.isActive) {
        // Waits 60 seconds before each round, so the first check runs a minute after the loop
        // starts.
        delay(60000L)

        // Falls back to the first rotation item when no active URL is set; with neither, the round
        // is skipped.
        val currentUrl = activeServerUrl.value ?: rotationItems.firstOrNull() ?: continue

        // Each server is pinged one after another on the IO dispatcher, and each result is paired
        // with its URL.
        val servers = rotationItems.map { it to withContext(Dispatchers.IO, PingTask(it, null, 0) as suspend CoroutineScope.() -> Long) }

        // A current URL missing from the rotation gets Long.MAX_VALUE, so any server with a finite
        // result beats it by a wide margin.
        val currentUrlResult = servers.find { it.first == currentUrl }?.second ?: Long.MAX_VALUE
        val fastestResult = servers.minByOrNull { it.second } ?: continue

        if (fastestResult.second < Long.MAX_VALUE && fastestResult.first != currentUrl) {
            // For example, current 180 and fastest 120 give 60, which switches; 160 against 120
            // gives 40, which keeps the current server.
            val timeDiff = currentUrlResult - fastestResult.second

            // Switches to the fastest server once it beats the current one by more than 50.
            if (timeDiff > 50L) {
                // Updates the observable value and the field, then notifies listeners through an
                // event and a local broadcast that carries the new URL under new_url.
                activeServerUrl.postValue(fastestResult.first)
                serverUrl = fastestResult.first

                vodSearchLive.postValue(Event(Unit))

                val intent =
                    Intent("com.garrobex.app.SERVER_URL_UPDATED").apply {
                        putExtra("new_url", fastestResult.first)
                    }

                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
            }
        }
    }
}
