/*
 * Recomputes the item count of each live, vod and series category in the repository's current
 * playlist and saves the updated categories. Each of the three passes loads one type's categories,
 * asks that type's DAO to count its items per category, and writes the copies back through
 * insertAll.
 */
package unnamed

internal class CategoryCountLoader(private val repository: DataRepository) {

    suspend fun load() {
        val db = repository.database
        // Read once, so every query in this load uses the same playlist id.
        val currentPlaylistId = repository.playlistId

        val liveCategories = db.categoryDao().getCategoriesByTypeAndPlaylist("live", currentPlaylistId)
        // A type with no categories makes no count queries and no insertAll call.
        if (liveCategories.isNotEmpty()) {
            val updated = liveCategories.map { category ->
                val count = repository.database.channelDao().countChannelsInCategory(category.categoryId, currentPlaylistId)
                category.copy(itemCount = count)
            }
            // The copies differ only in itemCount; a type with 5 categories runs 5 count queries
            // before this single write.
            db.categoryDao().insertAll(updated)
        }

        val vodCategories = db.categoryDao().getCategoriesByTypeAndPlaylist("vod", currentPlaylistId)
        if (vodCategories.isNotEmpty()) {
            val updated = vodCategories.map { category ->
                val count = repository.database.vodDao().countVodsInCategory(category.categoryId, currentPlaylistId)
                category.copy(itemCount = count)
            }
            db.categoryDao().insertAll(updated)
        }

        val seriesCategories = db.categoryDao().getCategoriesByTypeAndPlaylist("series", currentPlaylistId)
        if (seriesCategories.isNotEmpty()) {
            val updated = seriesCategories.map { category ->
                val count = repository.database.seriesDao().countSeriesInCategory(category.categoryId, currentPlaylistId)
                category.copy(itemCount = count)
            }
            db.categoryDao().insertAll(updated)
        }
    }
}
