/*
 * Extension functions on EpisodeActivity fill its episode and watched-item state and then rebuild
 * the adapter list. Episodes are read from the local database on the IO dispatcher, and a server
 * request is queued only when none are stored. All work runs in lifecycleScope, so it ends with
 * the activity's lifecycle.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.garrobex.app.activities.EpisodeActivity
import com.garrobex.app.activities.EpisodeFetchCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun EpisodeActivity.loadEpisodesFromDatabase() {
    lifecycleScope.launch {
        val episodesFromDb = withContext(Dispatchers.IO) {
            database.episodeDao().getEpisodesForSeries(seriesId)
        }
        if (episodesFromDb.isNotEmpty()) {
            AppLogger.debug("Załadowano ${episodesFromDb.size} odcinków dla serialu ID $seriesId z bazy danych.")
            // Keys are season numbers as strings, so episodes from seasons 1 and 2 end up under
            // "1" and "2".
            episodes = episodesFromDb.groupBy { it.season.toString() }
            updateAdapterList()
        } else {
            AppLogger.debug("Brak odcinków w bazie danych dla serialu ID $seriesId. Pobieranie z serwera.")
            ApiClientFactory.create(serverUrl).getSeriesInfo(username, password, seriesId).enqueue(EpisodeFetchCallback(this@loadEpisodesFromDatabase))
        }
    }
}

fun EpisodeActivity.loadWatchedItems() {
    lifecycleScope.launch {
        val items = database.recentlyWatchedDao().getRecentlyWatchedForSeries(seriesId, rawServerUrl, username)
        // Items without an episode id are dropped, and if two items share an id, the later one is
        // kept.
        watchedItems = items
            .filter { it.seriesEpisodeId != null }
            .associateBy { it.seriesEpisodeId!! }
        // The list is refreshed only once an adapter exists.
        if (episodeAdapter != null) updateAdapterList()
    }
}

fun EpisodeActivity.observePremiumState() {
    lifecycleScope.launch {
        // collect suspends for as long as the scope lives, and every premium-state emission
        // rebuilds the list.
        billingManager.premiumStateFlow.collect {
            updateAdapterList()
        }
    }
}
