package unnamed

import com.garrobex.app.models.EpgEntry

suspend fun DataRepository.loadEpgForChannel(
    streamId: String?,
    onResult: DatabaseFunction
) {
    // The fetch runs on the IO dispatcher, and the result is cast to List<EpgEntry> for onResult.
    val entries = Coroutines.x(IoDispatcher.b, EpgWindowFetcher(this@loadEpgForChannel, streamId, null))
    onResult.invoke(entries as List<EpgEntry>)
}

suspend fun DataRepository.checkFavorite(channelId: String, onResult: DatabaseFunction) {
    val dao = database.favoriteDao()
    // No matching row means not a favorite.
    val isFav = dao.getById(channelId) != null
    Coroutines.x(ln2.a, NotifyFavoriteCheck(onResult, isFav, null))
}
