/*
 * Re-initializes the repository for a playlist while holding its request lock, so overlapping
 * calls run one after another. It compares the requested URLs, credentials, app locale and a
 * sanitized playlist ID with the stored state. If nothing changed and the repository is already
 * busy, it only reapplies credentials or reloads data, then returns. Otherwise it clears the old
 * playlist's stored content when the ID changed, cancels jobs, resets the category, channel and
 * item LiveData, picks a server URL and launches the initial load, sending a change signal last.
 */
package unnamed

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewModelScope
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Inicjalizuje playlistę: ustawia credentials, zapisuje playlist ID, czyści dane i ładuje treść.
 */
internal suspend fun initPlaylist(
    targetViewModel: DataRepository,
    initialUrls: String,
    initialUsername: String,
    initialPassword: String,
    initialPlaylistName: String,
    initialFromPlayer: Boolean
) {
    targetViewModel.requestQueue.withLock {
        // The stored URLs and credentials are overwritten only further down, so this compares
        // against the values from the previous call.
        val isNewRequest = initialUrls != targetViewModel.rawServerUrl ||
            initialUsername != targetViewModel.username ||
            initialPassword != targetViewModel.password

        // --- LOGIKA DLA JĘZYKA ---
        val currentLocale = AppCompatDelegate.getApplicationLocales().get(0) ?: Locale.getDefault()
        // A change counts only once a locale has been stored; on the first call the locale is
        // null, so no change is reported. The locale is stored even on the early-return path.
        val isLocaleChanged = targetViewModel.locale != null && targetViewModel.locale != currentLocale
        targetViewModel.locale = currentLocale

        // Every character outside ASCII letters and digits is removed, e.g. "My List #1" becomes
        // "MyList1", so names differing only in spaces or punctuation share one ID.
        val playlistId = Pattern.compile("[^a-zA-Z0-9]").matcher(initialPlaylistName).replaceAll("")
        val previousPlaylistId = targetViewModel.playlistId // Zmienna do przechowania poprzedniego ID

        // busy is set true below only after a full initialization, so until then this shortcut is
        // skipped.
        if (targetViewModel.busy && !isNewRequest && !isLocaleChanged && previousPlaylistId == playlistId) {
            AppLogger.debug("ViewModel już zainicjowany, dane logowania, język i playlista bez zmian.")
            if (initialFromPlayer) {
                AppLogger.debug("Inicjalizacja z odtwarzacza, pomijanie zadań w tle.")
                // Only the credentials are reapplied, with the current serverUrl; no load or
                // rotation job is started.
                targetViewModel.setCredentials(targetViewModel.serverUrl, initialUsername, initialPassword)
            } else {
                // Launched without being awaited, so the lock is released before the reload
                // finishes.
                targetViewModel.viewModelScope.launch {
                    targetViewModel.loadInitialData()
                }
                targetViewModel.updateRotationJob()
            }
            return
        }

        // CZYSZCZENIE KONTENTU:
        // Wykonaj tylko jeśli playlista się zmieniła i nie jest to pierwsza inicjalizacja (previousPlaylistId nie jest pusty)
        if (targetViewModel.busy && !previousPlaylistId.isBlank() && previousPlaylistId != playlistId) {
            AppLogger.info("Wykryto zmianę playlisty z '$previousPlaylistId' na '$playlistId'. Czyszczenie starych danych KONTENTU.")
            AppLogger.warn("Czyszczenie danych KONTENTU dla playlisty: '$previousPlaylistId'...")
            // Awaited under the lock; previousPlaylistId is captured here before playlistId is overwritten
            // below.
            withContext(Dispatchers.IO) {
                clearPlaylistData(targetViewModel.database, previousPlaylistId)
            }
        }

        AppLogger.info("Re-inicjalizacja ViewModel dla playlisty '$initialPlaylistName'. Anulowanie zadań i czyszczenie LiveData.")
        // rotationJob is also set to null, while updateJob and epgJob keep their cancelled
        // references until they are replaced.
        targetViewModel.updateJob?.cancel()
        targetViewModel.epgJob?.cancel()
        targetViewModel.rotationJob?.cancel()
        targetViewModel.rotationJob = null
        targetViewModel.liveCategories.setValue(null)
        targetViewModel.vodCategories.setValue(null)
        targetViewModel.seriesCategories.setValue(null)
        targetViewModel.errorMessage.setValue(emptyList<Any>())
        targetViewModel.recentlyWatched.setValue(emptyList())
        targetViewModel.vodItems.setValue(emptyList<Any>())
        targetViewModel.channels.setValue(emptyList<Any>())
        targetViewModel.playlistCategories.setValue(emptyMap())
        targetViewModel.selectedCategoryId = null

        targetViewModel.rawServerUrl = initialUrls
        // Splits on commas, trims each entry and drops empty ones, e.g. " a , ,b" gives ["a",
        // "b"].
        targetViewModel.rotationItems = targetViewModel.rawServerUrl.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        targetViewModel.playlistId = playlistId
        AppLogger.info("Aktywny identyfikator playlisty ustawiony na: $playlistId (z nazwy: '$initialPlaylistName')")

        val oldServerUrlStored = targetViewModel.activeServerUrl.value
        // An unchanged request, for example after a locale change, keeps the previously active
        // server instead of returning to the first item.
        val initialUrl = if (isNewRequest || oldServerUrlStored == null) {
            targetViewModel.rotationItems.firstOrNull()
        } else {
            oldServerUrlStored
        }
        // Reached only when the URL list has no usable entry; by then the playlist ID and LiveData
        // are already reset, while busy is left unchanged.
        if (initialUrl == null) {
            AppLogger.error("Brak poprawnych adresów URL serwera na liście.")
            return
        }

        targetViewModel.activeServerUrl.setValue(initialUrl)
        targetViewModel.setCredentials(initialUrl, initialUsername, initialPassword)
        targetViewModel.busy = true

        AppLogger.info("Inicjalizacja ViewModel. Sprawdzanie danych w bazie...")

        // true means the playlist has no stored content and must be fetched.
        val needsToFetchData = withContext(Dispatchers.IO) {
            checkPlaylistEmpty(targetViewModel, targetViewModel.playlistId)
        }

        targetViewModel.updateJob?.cancel()
        // Kept in updateJob so that the next initialization can cancel this load.
        targetViewModel.updateJob = targetViewModel.viewModelScope.launch {
            triggerInitialLoad(targetViewModel, needsToFetchData, initialFromPlayer)
        }
        if (!initialFromPlayer) {
            targetViewModel.updateRotationJob()
        }
        // Sent only after the new state and jobs are in place; the early-return path never sends
        // it.
        targetViewModel.playlistChangedSignal.setValue(Event(Unit))
        AppLogger.debug("Wysłano sygnał playlistChangedSignal.")
    }
}

/** True when the playlist has no channels, movies or series stored, so its content must be fetched. */
private suspend fun checkPlaylistEmpty(viewModel: DataRepository, playlistId: String): Boolean =
    viewModel.isPlaylistEmpty(playlistId)
