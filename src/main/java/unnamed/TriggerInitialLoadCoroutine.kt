package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.triggerInitialLoad(viewModel: DataRepository, forceApiFetch: Boolean, fromPlayer: Boolean) {
    viewModel.isDataLoading.value = true
    AppLogger.logger.debug("triggerInitialDataLoadOrLoadFromDb: Uruchamianie z forceApiFetch=$forceApiFetch, fromPlayer=$fromPlayer")

    // Normalization is limited only when started from the player
    val limit = if (fromPlayer) 50 else null

    if (!forceApiFetch) {
        AppLogger.logger.info("triggerInitialDataLoadOrLoadFromDb: Baza danych zawiera dane. Równoległe ładowanie UI i synchronizacja w tle.")

        // Load UI data and wait for it to finish
        launch { viewModel.loadInitialData() }.join()
        viewModel.isDataLoading.value = false
        AppLogger.logger.debug("Początkowe ładowanie danych UI zakończone. isDataLoading ustawione na false.")

        // Sync in background
        if (!fromPlayer) {
            // This launch is not joined, so the loading flag is already false while it runs.
            launch { viewModel.refreshAll(false) }
        }
    } else {
        // If a refresh is already running, the flag is cleared and nothing is fetched or
        // normalized.
        if (viewModel.isSyncing.value == true) {
            AppLogger.logger.warn("triggerInitialDataLoadOrLoadFromDb: Pobieranie zawartości jest już w toku.")
            viewModel.isDataLoading.value = false
            return
        }

        AppLogger.logger.info("triggerInitialDataLoadOrLoadFromDb: Wymuszone pobieranie WSZYSTKICH danych z API dla playlisty '${viewModel.username}'...")

        // Fetch all data from the API
        viewModel.refreshAll(true)

        // Reload DB into the UI
        viewModel.loadInitialData()
        viewModel.dataLoaded = true

        // Run normalization in the background on the view model's scope without blocking the UI
        AppLogger.logger.info("Zawartość i kategorie pobrane. Uruchamianie normalizacji i aktualizacji EPG.")

        // Launching on viewModelScope with IO lets normalization outlive this scope, and the
        // loading flag does not wait for it.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            EpgNormalizationCoroutine().normalizeWithLimit(viewModel, limit)
        }

        // Player callers skip the background EPG update.
        if (!fromPlayer) {
            viewModel.initiateBackgroundEpgUpdate(false)
        }
        viewModel.isDataLoading.value = false
        AppLogger.logger.debug("Początkowe ładowanie/sprawdzanie danych zakończone. isDataLoading ustawione na false.")
    }
}
