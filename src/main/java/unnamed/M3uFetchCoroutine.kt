/*
 * Downloads an M3U playlist, parses it and writes the result to the database in one Room
 * transaction. If no URL is set or the parse finds nothing, it returns early and keeps the stored
 * data. Any exception is logged, and a failure action then runs on the main dispatcher.
 */
package unnamed

import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Coroutine responsible for fetching and saving M3U playlist.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun fetchAndSaveM3uPlaylist(
    viewModel: DataRepository,
    cacheOnly: Boolean,
) {
    try {
        // Priorytet: wartość LiveData > pierwszy element listy > serverUrl
        val m3uUrl = (
            viewModel.activeServerUrl.value
                ?: viewModel.rotationItems.firstOrNull()
                ?: viewModel.serverUrl
            ).trim()

        // Jeśli brak URL — pomijamy sieć, nie usuwamy dotychczasowych danych
        if (m3uUrl.isBlank()) {
            AppLogger.logger.info("fetchAndSaveM3uPlaylist: brak URL playlisty M3U — pomijam pobieranie, zachowuję cache.")
            return
        }

        // readText loads the whole response body into one string, decoded as UTF-8 by default.
        val responseText = URL(m3uUrl).readText()

        // Parsujemy zawartość pliku
        val parseResult = M3uParser.parse(responseText, viewModel.playlistId)

        // It stops only when both lists are empty, so a file with VOD items but no channels is
        // still saved.
        if (parseResult.channels.isEmpty() && parseResult.vodItems.isEmpty()) {
            AppLogger.logger.info("Pobrany plik M3U jest pusty lub niepoprawnie sparsowany.")
            return
        }

        // Zapisujemy do transakcji bazy danych
        viewModel.database.withTransaction {
            // Inside withTransaction, if the save block throws, its partial writes are rolled back
            // and the exception reaches the catch below.
            PlaylistSaveBlock(cacheOnly, viewModel, parseResult, 3)()
        }

        AppLogger.logger.debug("Pomyślnie zapisano ${parseResult.channels.size} kanałów, ${parseResult.vodItems.size} VOD i ${parseResult.categories.size} kategorii z M3U.")
    } catch (e: Exception) {
        viewModel.logError("Błąd podczas pobierania i przetwarzania playlisty M3U", e)
        // The failure action is run on Dispatchers.Main, and this call suspends until it
        // completes.
        withContext(
            Dispatchers.Main,
            M3uFailureAction(viewModel, null, 2) as suspend CoroutineScope.() -> Unit,
        )
    }
}
