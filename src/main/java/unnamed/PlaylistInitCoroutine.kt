package unnamed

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
    // The whole reinitialisation runs under requestQueue, so concurrent calls apply one at a time;
    // the lock stays held across the IO check below.
    targetViewModel.requestQueue.withLock {
        val isNewRequest = initialUrls != targetViewModel.searchText ||
            initialUsername != targetViewModel.username ||
            initialPassword != targetViewModel.password

        // --- LOGIKA DLA JĘZYKA ---
        val currentLocale = LocaleStorage.current().locales.get(0) ?: Locale.getDefault()
        // A null stored locale means first run, which never counts as a change; the new locale is
        // stored before the early return.
        val isLocaleChanged = targetViewModel.locale != null && targetViewModel.locale != currentLocale
        targetViewModel.locale = currentLocale

        // Every non-alphanumeric character is dropped, so "My List #2" becomes "MyList2" and names
        // differing only in spaces or punctuation share an ID.
        val playlistId = Pattern.compile("[^a-zA-Z0-9]").matcher(initialPlaylistName).replaceAll("")
        val previousPlaylistId = targetViewModel.playlistId // Zmienna do przechowania poprzedniego ID

        // Already busy and nothing changed: existing jobs and LiveData are kept instead of
        // rebuilt.
        if (targetViewModel.busy && !isNewRequest && !isLocaleChanged && previousPlaylistId == playlistId) {
            logger.debug("ViewModel już zainicjowany, dane logowania, język i playlista bez zmian.")
            if (initialFromPlayer) {
                logger.debug("Inicjalizacja z odtwarzacza, pomijanie zadań w tle.")
                // Passes the current serverUrl rather than a URL from the list.
                targetViewModel.setCredentials(targetViewModel.serverUrl, initialUsername, initialPassword)
            } else {
                targetViewModel.viewModelScope.launch {
                    targetViewModel.initialLoad()
                }
                targetViewModel.updateCategoryJob()
            }
            return
        }

        // CZYSZCZENIE KONTENTU:
        // Wykonaj tylko jeśli playlista się zmieniła i nie jest to pierwsza inicjalizacja (previousPlaylistId nie jest pusty)
        if (targetViewModel.busy && !previousPlaylistId.isBlank() && previousPlaylistId != playlistId) {
            logger.info("Wykryto zmianę playlisty z '$previousPlaylistId' na '$playlistId'. Czyszczenie starych danych KONTENTU.")
            logger.warn("Czyszczenie danych KONTENTU dla playlisty: '$previousPlaylistId'...")
            // Not awaited; previousPlaylistId is captured here before playlistId is overwritten
            // below.
            targetViewModel.viewModelScope.launch(Dispatchers.IO) {
                clearContentForPlaylist(targetViewModel, previousPlaylistId)
            }
        }

        logger.info("Re-inicjalizacja ViewModel dla playlisty '$initialPlaylistName'. Anulowanie zadań i czyszczenie LiveData.")
        targetViewModel.updateJob?.cancel()
        targetViewModel.epgJob?.cancel()
        targetViewModel.categoryJob?.cancel()
        targetViewModel.categoryJob = null
        targetViewModel.liveCategories.setValue(null)
        targetViewModel.vodCategories.setValue(null)
        targetViewModel.seriesCategories.setValue(null)
        targetViewModel.errorMessage.setValue(emptyList())
        targetViewModel.recentlyWatchedLive.setValue(emptyList())
        targetViewModel.vodListLive.setValue(emptyList())
        targetViewModel.channelListLive.setValue(emptyList())
        targetViewModel.playlistCategories.setValue(emptyMap())
        targetViewModel.searchQuery = null

        targetViewModel.searchText = initialUrls
        // For example, " a, ,b " yields ["a", "b"].
        targetViewModel.pendingWork = targetViewModel.searchText.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        targetViewModel.playlistId = playlistId
        logger.info("Aktywny identyfikator playlisty ustawiony na: $playlistId (z nazwy: '$initialPlaylistName')")

        val oldServerUrlStored = targetViewModel.selectedServerUrl.value
        // New URLs or credentials, or no stored selection, start from the first listed URL;
        // otherwise the selected server is kept.
        val initialUrl = if (isNewRequest || oldServerUrlStored == null) {
            targetViewModel.pendingWork.firstOrNull()
        } else {
            oldServerUrlStored
        }
        // With no usable URL, the state is already cleared but busy stays unchanged.
        if (initialUrl == null) {
            logger.error("Brak poprawnych adresów URL serwera na liście.")
            return
        }

        targetViewModel.selectedServerUrl.setValue(initialUrl)
        targetViewModel.setCredentials(initialUrl, initialUsername, initialPassword)
        targetViewModel.busy = true

        logger.info("Inicjalizacja ViewModel. Sprawdzanie danych w bazie...")

        val needsToFetchData = withContext(Dispatchers.IO) {
            checkPlaylistEmpty(targetViewModel, targetViewModel.playlistId)
        }

        targetViewModel.updateJob?.cancel()
        targetViewModel.updateJob = targetViewModel.viewModelScope.launch {
            triggerInitialLoad(targetViewModel, needsToFetchData, initialFromPlayer)
        }
        if (!initialFromPlayer) {
            targetViewModel.updateCategoryJob()
        }
        targetViewModel.epgLive.setValue(Event(Unit))
        logger.debug("Wysłano sygnał playlistChangedSignal.")
    }
}
