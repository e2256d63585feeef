/*
 * Two DataRepository suspend helpers that pass results to a DatabaseFunction: EPG entries are
 * fetched on the IO dispatcher, and the favorite check reports back on the main dispatcher.
 */
package unnamed

import com.garrobex.app.models.EpgEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DataRepository.loadEpgForChannel(
    streamId: String?,
    onResult: DatabaseFunction
) {
    val entries = withContext(Dispatchers.IO, EpgWindowFetcher(this@loadEpgForChannel, streamId, null))
    onResult.invoke(entries as List<EpgEntry>)
}

suspend fun DataRepository.checkFavorite(channelId: String, onResult: DatabaseFunction) {
    val dao = database.favoriteDao()
    // A channel counts as favorite exactly when the DAO returns a non-null row for its id.
    val isFav = dao.getById(channelId) != null
    withContext(Dispatchers.Main, NotifyFavoriteCheck(onResult, isFav, null))
}
