/*
 * Loads the primary XMLTV EPG by trying each server in turn with three query variants, from most
 * to least specific, and stops at the first variant that parses more than zero entries. It then
 * starts one async ExtraEpgFetcher for each URL listed in EpgUpdater2.sources under each extra
 * source key, waits for all of them, and adds their counts to totalCounter. The seen-key sets and
 * channel maps go to the primary parse and to every extra fetcher alike.
 */
package unnamed

import com.garrobex.app.R

import java.net.URLEncoder
import java.util.HashSet
import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Nothing is returned; the total number of loaded entries is reported only through
 * totalCounter.value.
 */
suspend fun PrimaryEpgLoader(
    progressListener: ActivityRetryAction,
    playlistName: String,
    serverUrls: List<String>,
    epgLoader: EpgUpdater2,
    username: String,
    password: String,
    seenChannelKeys: HashSet<String>,
    seenEntryKeys: HashSet<String>,
    primaryEpgByChannel: Map<String, String>,
    epgByChannel: Map<String, String>,
    totalCounter: EntryCounter,
    extraSourceKeys: Set<String>,
    scope: CoroutineScope,
) {
    progressListener.invoke(UiState(
        messageRes = R.string.loading_epg_downloading_primary
    ))
    AppLogger.info("Rozpoczynanie pobierania i parsowania głównego EPG dla playlisty: $playlistName")

    // Dane logowania trafiają do zapytania, więc muszą być zakodowane
    val encodedUsername = URLEncoder.encode(username, "UTF-8")
    val encodedPassword = URLEncoder.encode(password, "UTF-8")

    // Pobierz główne EPG z kolejnych serwerów, aż któryś zwróci wpisy
    var primaryLoaded = false
    for (baseUrl in serverUrls) {
        AppLogger.debug("Próba pobrania głównego EPG z: $baseUrl")
        val baseUrlForSlash = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        // Warianty od najbardziej do najmniej szczegółowego
        val urlsToTry = listOf(
            "${baseUrlForSlash}xmltv.php?username=$encodedUsername&password=$encodedPassword&type=full&prev_days=7&next_days=7",
            "${baseUrlForSlash}xmltv.php?username=$encodedUsername&password=$encodedPassword&type=full",
            "${baseUrlForSlash}xmltv.php?username=$encodedUsername&password=$encodedPassword",
        )

        for (epgUrl in urlsToTry) {
            AppLogger.debug("Próba wariantu URL EPG: ${UrlSanitizer.sanitize(epgUrl)}")
            // Each variant is parsed with replaceExisting set to true, using the playlist name as
            // the temp table.
            val epgCount = epgLoader.parseEpgStream(
                openStream = { epgLoader.openStream(epgUrl) },
                playlistName = "Primary (${UrlSanitizer.sanitize(epgUrl)})",
                replaceExisting = true,
                activeChannelIds = seenChannelKeys,
                activeEpgIds = seenEntryKeys,
                tempTableName = playlistName,
                existingChannelIdMap = primaryEpgByChannel,
                tempEpgIdMap = epgByChannel,
            )

            // A zero count moves on to the next variant, while a positive count ends this loop,
            // and the check after the loop also ends the server loop.
            if (epgCount > 0) {
                AppLogger.info("Pomyślnie pobrano i sparsowano $epgCount wpisów EPG z ${UrlSanitizer.sanitize(epgUrl)}.")
                totalCounter.value += epgCount
                primaryLoaded = true
                break
            } else {
                AppLogger.warn("Wariant URL ${UrlSanitizer.sanitize(epgUrl)} zwrócił 0 wpisów EPG. Próba następnego wariantu.")
            }
        }

        if (primaryLoaded) break

        AppLogger.warn("Nie udało się uzyskać żadnych wpisów EPG z ${UrlSanitizer.sanitize(baseUrl)} (wszystkie warianty URL). Próba następnego serwera.")
    }

    // A failed primary load is only logged, and the extra sources are still processed.
    if (!primaryLoaded) {
        AppLogger.warn("Nie udało się pobrać i sparsować głównego EPG z żadnego z podanych adresów URL.")
    }

    AppLogger.info("Zakończono przetwarzanie głównego EPG. Przechodzenie do źródeł dodatkowych.")

    // === ŹRÓDŁA DODATKOWE EPG ===
    val extraJobs = extraSourceKeys.flatMap { localeKey ->
        EpgUpdater2.sources[localeKey]?.map { epgUrl ->
            scope.async {
                // A locale key that is missing from sources contributes no jobs because of the
                // emptyList fallback.
                ExtraEpgFetcher(
                    code = localeKey,
                    url = FixedHosts.url(epgUrl),
                    epgLoader = epgLoader,
                    progressListener = progressListener,
                    seenEntryKeys = seenEntryKeys,
                    seenChannelKeys = seenChannelKeys,
                    playlistName = playlistName,
                    primaryEpgByChannel = primaryEpgByChannel,
                    epgByChannel = epgByChannel
                ).fetchAndProcess()
            }
        } ?: emptyList()
    }

    if (extraJobs.isNotEmpty()) {
        // awaitAll throws if any fetcher fails; otherwise results such as [120, 0, 45] add 165 to
        // the total.
        val results: List<Int> = extraJobs.awaitAll()
        totalCounter.value += results.sum().toLong()
    }
}
