/*
 * Imports a backup's favorites and recently watched entries for one playlist and returns how many
 * of each the backup held. The envelope is read once from the uri, then favorites are inserted in
 * order, then recently watched items, each converted by BackupManager extensions. A failing item
 * is logged with its index and rethrown, which ends the import and yields a failed Result.
 */
package unnamed

import android.net.Uri
import com.garrobex.app.backup.FavoriteDto
import com.garrobex.app.backup.ImportSummary
import com.garrobex.app.backup.RecentlyWatchedDto
import com.garrobex.app.models.Playlist
import kotlinx.coroutines.CoroutineScope

/**
 * The function-type supertype lets an instance be passed wherever a suspending (CoroutineScope) ->
 * Result block is expected.
 */
internal class PlaylistImporter(
    private val service: BackupManager,
    private val uri: Uri,
    private val playlist: Playlist,
    private val playlistId: String
) : suspend (CoroutineScope) -> Result<ImportSummary> {
    /**
     * The scope is ignored, so invoking the instance equals calling run.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<ImportSummary> = run()

    // Any failure, including a rethrown per-item failure, is returned as a failed Result.
    suspend fun run(): Result<ImportSummary> = runCatching {
        val envelope = service.readEnvelope(uri)

        val favoriteDao = service.database.favoriteDao()
        val favoriteItems = envelope.favorites
        // elementClass logs FavoriteDto's name whenever the first element is non-null, not that
        // element's runtime class.
        AppLogger.logger.info(
            "importFrom: favorites size=%d listClass=%s elementClass=%s",
            favoriteItems.size,
            favoriteItems.javaClass.name,
            if (favoriteItems.firstOrNull() != null) FavoriteDto::class.java.name else "<empty>"
        )
        favoriteItems.forEachIndexed { index, dto ->
            runCatching {
                // The with block brings BackupManager's conversion extension into scope.
                favoriteDao.insert(with(service) { dto.toFavorite(playlist, playlistId) })
            }.onFailure { error ->
                val dtoClassName = runCatching { dto::class.java.name }.getOrNull() ?: "<null>"
                AppLogger.logger.error(
                    "importFrom: favorite[%d] failed dtoClass=%s",
                    error,
                    index,
                    dtoClassName
                )
                // Rethrowing leaves the loop, so the remaining favorites and all recently watched
                // items are skipped.
                throw error
            }
        }

        val recentlyWatchedDao = service.database.recentlyWatchedDao()
        val recentItems = envelope.recentlyWatched
        AppLogger.logger.info(
            "importFrom: recentlyWatched size=%d listClass=%s elementClass=%s",
            recentItems.size,
            recentItems.javaClass.name,
            if (recentItems.firstOrNull() != null) RecentlyWatchedDto::class.java.name else "<empty>"
        )
        recentItems.forEachIndexed { index, dto ->
            runCatching {
                recentlyWatchedDao.insert(with(service) { dto.toRecentlyWatchedItem(playlist) })
            }.onFailure { error ->
                val dtoClassName = runCatching { dto::class.java.name }.getOrNull() ?: "<null>"
                AppLogger.logger.error(
                    "importFrom: recentlyWatched[%d] failed dtoClass=%s",
                    error,
                    index,
                    dtoClassName
                )
                throw error
            }
        }

        // Sizes come from the envelope lists, and any failed insert aborts the run first.
        ImportSummary(favoriteItems.size, recentItems.size)
    }
}
