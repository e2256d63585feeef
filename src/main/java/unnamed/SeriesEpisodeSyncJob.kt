package unnamed

import com.garrobex.app.activities.EpisodeActivity
import com.garrobex.app.models.Episode

/**
 * Stores the episodes fetched for the series on [activity] in Room (`episodes`), in place of those
 * stored before, tagged with the series id and the playlist, so the next visit reads them from the
 * database. A failure is logged; the list on screen already shows the fetched episodes.
 */
class SeriesEpisodeSyncJob(
    private val activity: EpisodeActivity,
    private val episodes: Map<String, List<Episode>>
) {
    suspend operator fun invoke() {
        val seriesId = activity.seriesId
        // The playlist id is the playlist name without its non-alphanumeric characters, as the
        // series rows the episodes belong to are stored under.
        val playlistId = activity.playlistName.replace(Regex("[^a-zA-Z0-9]"), "")
        val rows = episodes.values.flatten().map { it.copy(series_id = seriesId, playlistIdentifier = playlistId) }
        try {
            val dao = activity.database.episodeDao()
            dao.deleteEpisodesForSeries(seriesId)
            dao.insertAll(rows)
            AppLogger.debug("Zapisano ${rows.size} odcinków serialu ID $seriesId w bazie danych.")
        } catch (e: Exception) {
            AppLogger.error("Nie udało się zapisać odcinków serialu ID $seriesId.", e)
        }
    }
}
