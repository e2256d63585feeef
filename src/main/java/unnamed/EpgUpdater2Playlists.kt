/*
 * For each writable playlist, on the IO dispatcher, deletes its stored EPG programmes and
 * channels, works out its XMLTV address list, and saves the update time only when that list is
 * non-empty. A failure on one playlist is logged and the loop goes on.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EpgUpdater2.updateEpg() = withContext(Dispatchers.IO) {
        val writablePlaylists = db.playlistDao().getWritablePlaylists()

        for (playlist in writablePlaylists) {
            try {
                val playlistUrl = playlist.playlistOrFileUrl
                AppLogger.instance.info("Rozpoczęto aktualizację EPG dla playlisty: $playlistUrl")

                // Usuń stare dane EPG dla tej playlisty
                epgDao.deletePrograms(playlistUrl)
                epgDao.deleteChannels(playlistUrl)

                // Określ URL XMLTV
                val xmltvUrl = if (playlist.generateXmltvUrlFromId == true) {
                    // The uppercased epgTvID1_EPG2_ID3 picks a sources entry, each passed through
                    // FixedHosts.url; a null or unknown key gives an empty list.
                    val xVersion =
                        sources[playlist.epgTvID1_EPG2_ID3?.uppercase()]?.map(FixedHosts::url) ?: emptyList()
                    xVersion
                } else {
                    playlist.xmltvUrl?.let {
                        if (it.startsWith("http://") || it.startsWith("https://")) listOf(it) else emptyList()
                    } ?: emptyList()
                }

                // The old rows are already deleted here, so a skipped playlist is left with no EPG
                // and no new update time.
                if (xmltvUrl.isEmpty()) {
                    AppLogger.instance.warn("Brak poprawnego URL XMLTV dla playlisty $playlistUrl")
                    continue
                }

                AppLogger.instance.info("Zakończono aktualizację EPG dla playlisty $playlistUrl")
                saveLastUpdateTime(playlistUrl)

            } catch (e: Exception) {
                AppLogger.instance.error(
                    "Nie udało się zaktualizować EPG dla playlisty ${playlist.playlistOrFileUrl}",
                    e
                )
            }
        }
    }


