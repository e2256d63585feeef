/*
 * Builds the live, VOD and series category lists for the current playlist and posts each one. The
 * same three steps repeat per type: read that type's stored categories, count its items, then
 * prepend a placeholder entry labelled with the "all" name that carries the total count. A list is
 * posted empty only when a type has no stored categories and a count of zero or less.
 */
package unnamed

import com.garrobex.app.R
import com.garrobex.app.models.Category

suspend fun DataRepository.loadCategoryCounts() {
    val sel = allCategoriesName ?: appContext.getString(R.string.all_categories)
    val raw = database.categoryDao().getCategoriesByTypeAndPlaylist("live", playlistId)
    val total = database.channelDao().countChannelsForPlaylist(playlistId)
    // The placeholder has an empty id and the whole-type count; with 3 stored categories and 120
    // channels the posted list has 4 entries, the first with itemCount 120.
    val ph = Category("", sel, 0, itemCount = total, type = "live", playlistIdentifier = playlistId)
    // Both conditions must hold, so a positive count still yields a placeholder-only list when no
    // categories are stored.
    if (raw.isEmpty() && total <= 0) {
        liveCategories.postValue(emptyList())
    } else {
        liveCategories.postValue(listOf(ph) + raw)
    }
    val rawVod = database.categoryDao().getCategoriesByTypeAndPlaylist("vod", playlistId)
    val totalVod = database.vodDao().countVodsForPlaylist(playlistId)
    val phVod = Category("", sel, 0, itemCount = totalVod, type = "vod", playlistIdentifier = playlistId)
    if (rawVod.isEmpty() && totalVod <= 0) {
        vodCategories.postValue(emptyList())
    } else {
        vodCategories.postValue(listOf(phVod) + rawVod)
    }
    val rawSeries = database.categoryDao().getCategoriesByTypeAndPlaylist("series", playlistId)
    val totalSeries = database.seriesDao().countSeriesForPlaylist(playlistId)
    val phSeries = Category("", sel, 0, itemCount = totalSeries, type = "series", playlistIdentifier = playlistId)
    if (rawSeries.isEmpty() && totalSeries <= 0) {
        seriesCategories.postValue(emptyList())
    } else {
        seriesCategories.postValue(listOf(phSeries) + rawSeries)
    }
}
