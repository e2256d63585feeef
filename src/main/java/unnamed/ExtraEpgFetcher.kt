package unnamed

/**
 * Fetches one extra XMLTV source (a selected country list) into the temporary EPG table, after
 * the primary source; rows the primary source already gave are kept.
 */
class ExtraEpgFetcher(
    private val code: String,
    private val url: String,
    private val epgLoader: EpgUpdater2,
    private val progressListener: ActivityRetryAction,
    private val seenEntryKeys: HashSet<String>,
    private val seenChannelKeys: HashSet<String>,
    private val playlistName: String,
    private val primaryEpgByChannel: Map<String, String>,
    private val epgByChannel: Map<String, String>
) {
    /** The number of entries saved from this source; 0 when it cannot be read. */
    suspend fun fetchAndProcess(): Int {
        AppLogger.info("Pobieranie dodatkowego EPG ($code): ${UrlSanitizer.sanitize(url)}")
        progressListener.invoke(UiState(messageRes = com.garrobex.app.R.string.loading_epg))
        return epgLoader.parseEpgStream(
            { epgLoader.openStream(url) }, "Extra ($code)", false, seenChannelKeys, seenEntryKeys,
            playlistName, primaryEpgByChannel, epgByChannel
        ).toInt()
    }
}
