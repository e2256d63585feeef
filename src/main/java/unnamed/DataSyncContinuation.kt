/*
 * Provides suspending helpers for data sync and player recovery. fetchWithKind runs a
 * PlaylistContentSyncJob on the IO dispatcher. refreshAllDataFromServer sets the locale, refreshes
 * everything, reloads channels and initial data, and then starts an EPG update while the loading
 * flag is set. runKickSequence reports a retry, tries kickConnection, and either restarts the
 * player or emits a failure message and a flag.
 */
package unnamed

import com.garrobex.app.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun DataRepository.fetchWithKind(kind: Int, forceRefresh: Boolean) {
    withContext(Dispatchers.IO) { PlaylistContentSyncJob(kind, this@fetchWithKind, forceRefresh).run() }
}

/**
 * Forces a refresh of all data from the server.
 */
private suspend fun DataRepository.refreshAllDataFromServer(forceRefresh: Boolean) {
    AppLogger.info("refreshAllDataFromServer: Rozpoczynanie WYMUSZONEGO odświeżania z URL: $serverUrl")
    // The loading flag is reset even if any step below throws.
    _isLoading.value = true
    try {
        // Takes the first stored locale and falls back to the device default when that entry is
        // null.
        locale = LocaleStorage.getLocales().localeList[0] ?: Locale.getDefault()
        refreshAll(true)

        searchChannels(null)
        loadInitialData()

        initiateBackgroundEpgUpdate(forceRefresh)
    } finally {
        _isLoading.value = false
    }
    AppLogger.info("refreshAllDataFromServer: Wymuszona sekwencja odświeżania zakończona.")
}

internal suspend fun PlayerViewModel.runKickSequence() {
    _seekChannel.emit(MessageEvent(R.string.error_458_retry))
    val kicked = kickConnection()
    if (kicked) {
        // Waits 1.5 seconds after a successful kick before the player restarts.
        delay(1500L)
        restartPlayer()
    } else {
        _seekChannel.emit(MessageEvent(R.string.error_kick_failed))
        _seekChannel.emit(FlagEvent(true))
    }
}
