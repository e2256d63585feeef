/*
 * Fetches XMLTV programme guides over HTTP, detects gzip from the first bytes of the body, and
 * streams the parsed programmes in batches to a writer that puts them in a temporary table. It
 * also records each playlist's last refresh time in MMKV and can copy one playlist's stored guide
 * to another. downloadAndSaveEpg hands this updater to EpgImportTask, which can then call back
 * into openStream, parseEpgStream and saveLastUpdateTime. Within parseEpgStream, the saved and
 * total counters are local variables that the batch writer reads and updates through getter and
 * setter lambdas. The companion map lists the extra guide sources, keyed by code.
 */
package unnamed

import android.content.Context
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.XmltvParser
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads and imports XMLTV guides into Room for a playlist; the last successful refresh time
 * is kept in MMKV under the playlist id.
 */
class EpgUpdater2(
    private val context: Context,
    val db: AppDatabase
) {

    /**
     * Fetched once, when the updater is built, and reused by every call. It is public like db, so
     * anything holding this updater reaches the same DAO instance.
     */
    val epgDao = db.epgDao()

    /**
     * Receives the playlist id despite the parameter name. The key is "last_epg_update_time_"
     * followed by that id, and the value is epoch milliseconds as a Long.
     */
    fun saveLastUpdateTime(playlistName: String) {
        // The process-wide default instance. MMKV must already be initialised before this is
        // reached, or the library call fails.
        val kv = MMKV.defaultMMKV()
        // Saving again for the same id overwrites the earlier value. For example, id "p1" is
        // stored under "last_epg_update_time_p1". The time is taken when this line runs, so it
        // reflects when the save finished, not when the download started.
        kv.encode("last_epg_update_time_$playlistName", System.currentTimeMillis())
        AppLogger.instance.debug("Zapisano czas ostatniej aktualizacji EPG dla playlisty: $playlistName.")
    }

    /**
     * Downloads the playlist's guide from its servers' xmltv.php and the selected extra sources,
     * then moves it into epg_entries; false when the import failed.
     */
    suspend fun downloadAndSaveEpg(
        progressCallback: ActivityRetryAction,
        playlistId: String,
        serverUrls: List<String>,
        username: String,
        password: String
    ): Boolean = EpgImportTask(progressCallback, this, playlistId, serverUrls, username, password).run()

    /** Copies another playlist's stored guide to [targetId] and stamps it as updated. */
    suspend fun copyEpg(sourceId: String, targetId: String): Boolean = try {
        // The copy runs before the timestamp is saved. If the copy throws, the catch skips
        // saveLastUpdateTime, so the target keeps its previous refresh time.
        epgDao.copyEpgBetweenPlaylists(sourceId, targetId)
        saveLastUpdateTime(targetId)
        true
    } catch (e: Exception) {
        // The failure is logged and reported to the caller as false instead of being rethrown, so
        // a caller must check the result.
        AppLogger.instance.error("Kopiowanie EPG z '$sourceId' do '$targetId' nie powiodło się.", e)
        false
    }

    /**
     * Created on the first openStream call and then shared by every later request on this updater.
     * The 120-second read timeout limits each wait for more bytes, not the whole download, so a
     * large guide that keeps arriving does not time out.
     */
    private val httpClient by lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build()
    }

    /**
     * Opens an XMLTV URL: null on an HTTP error; a gzip file (.gz sources) is unpacked on the fly.
     */
    suspend fun openStream(url: String): InputStream? = withContext(Dispatchers.IO) {
        // execute() blocks the thread, which is why it runs inside withContext(Dispatchers.IO).
        // Network exceptions are not caught here, so they reach the caller. parseEpgStream catches
        // them because it calls this through its openStream lambda.
        val response = httpClient.newCall(Request.Builder().url(url).build()).execute()
        // A non-2xx status closes the response so the connection is released, and then returns
        // null rather than throwing.
        if (!response.isSuccessful) {
            AppLogger.instance.warn("EPG: HTTP ${response.code} dla ${UrlSanitizer.sanitize(url)}")
            response.close()
            return@withContext null
        }
        // The BufferedInputStream wrapper makes mark and reset possible, so the first bytes can be
        // peeked and then handed back to the parser.
        val body = BufferedInputStream(response.body!!.byteStream())
        // A read limit of 2 is enough, because at most two bytes are read before reset.
        body.mark(2)
        // Gzip is detected from the body's first two bytes, 0x1f then 0x8b, not from the URL. So a
        // plain XML body works even on a .gz address. The && short-circuits: if the first byte is
        // not 0x1f, the second is never read. An empty body returns -1 on the first read and is
        // treated as plain.
        val gzip = body.read() == 0x1f && body.read() == 0x8b
        // Rewinds to the marked position so the parser, or GZIPInputStream, sees the stream from
        // its first byte.
        body.reset()
        // The caller owns the returned stream. Closing it, including closing the gzip wrapper,
        // closes the underlying response body stream.
        if (gzip) GZIPInputStream(body) else body
    }

    /**
     * Takes an opener lambda rather than an open stream, so failures while opening are caught and
     * logged here too. It returns how many entries the batch writer reported as saved, or 0 when
     * opening or parsing throws. When a parse fails partway, batches already handed to the writer
     * are not undone here; only the returned count drops to 0. replaceExisting, tempTableName and
     * both id maps are passed straight through to StreamWriteBlock.
     */
    suspend fun parseEpgStream(
        openStream: suspend () -> InputStream?,
        playlistName: String,
        replaceExisting: Boolean,
        activeChannelIds: HashSet<String>?,
        activeEpgIds: HashSet<String>?,
        tempTableName: String,
        existingChannelIdMap: Map<String, String>,
        tempEpgIdMap: Map<String, String>
    ): Long {
        // Lambdas capture local vars by reference, so the writer's setter calls change these same
        // variables, and the values read in the log and the return reflect every batch.
        var allProgramsCount = 0L
        var totalSavedCount = 0L
        // Taken before the stream is opened, so the logged duration includes connection time as
        // well as parsing.
        val startTime = System.currentTimeMillis()

        val inputStream: InputStream? = try {
            openStream()
        } catch (e: Exception) {
            AppLogger.instance.error("Błąd podczas tworzenia strumienia wejściowego dla $playlistName", e)
            // A failure to open returns 0 from the whole function; no parsing is attempted.
            return 0
        }

        if (inputStream != null) {
            // The writer is built once per stream and gets this updater plus the getter and setter
            // pairs for both counters. That lets it keep a running total across all batches.
            val writeBlock = StreamWriteBlock(
                existingChannelIdMap, tempEpgIdMap, tempTableName, replaceExisting, this,
                { totalSavedCount }, { totalSavedCount = it },
                { allProgramsCount }, { allProgramsCount = it }
            )
            try {
                // use closes the stream, and through it the HTTP body, whether parsing finishes or
                // throws.
                inputStream.use {
                    AppLogger.instance.info("Rozpoczynanie parsowania i zapisu strumienia XMLTV: $playlistName")
                    // Each batch holds up to 5000 programmes. Ids in activeEpgIds become the
                    // archive set, which gets the longer past window instead of the 12-hour one. A
                    // null set for either argument is passed as an empty set.
                    XmltvParser.parseStream(
                        inputStream =  inputStream,
                        batchSize = 5000,
                        pastLimitMillis = 43200000, // 12 godzin wstecz
                        archivePastLimitMillis = 604800000, // 7 dni wstecz dla kanałów z archiwum
                        futureLimitMillis = 604800000, // 7 dni w przyszłość
                        knownChannelIds = activeChannelIds.orEmpty(),
                        archiveChannelIds = activeEpgIds.orEmpty(),
                        processBatch = writeBlock
                    )
                }
                // Measured after use has closed the stream, so the elapsed time covers the full
                // download and parse.
                val endTime = System.currentTimeMillis()
                AppLogger.instance.info("Pomyślnie sparsowano i zapisano do tabeli tymczasowej $totalSavedCount (z $allProgramsCount) wpisów EPG ze strumienia $playlistName w ${endTime - startTime}ms.")
            } catch (e: Exception) {
                AppLogger.instance.error("Błąd podczas parsowania strumienia XMLTV dla $playlistName", e)
                // Exceptions from the parser or the writer, including ones thrown inside a batch,
                // end up here and turn the result into 0.
                return 0
            }
        } else {
            // Reached when the opener returns null, such as after an HTTP error status in
            // openStream. The function then returns the untouched count of 0.
            AppLogger.instance.warn("Strumień wejściowy dla $playlistName jest null.")
        }
        // On success this is the writer's total of saved entries, which can be lower than
        // allProgramsCount.
        return totalSavedCount
    }




    /**
     * Holds only the shared source table; no state tied to an instance lives here.
     */
    companion object {
        /**
         * Maps a source code to an ordered list of gzipped XMLTV addresses. mapOf keeps insertion
         * order, so iterating follows the order written here. Every key has one address except PL,
         * which lists two. Looking up a code that is not present returns null, not an empty list.
         */
        val sources = mapOf(
            "AL" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_AL1.xml.gz"
            ),
            "ALJAZEERA" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_ALJAZEERA1.xml.gz"
            ),
            "AR" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_AR1.xml.gz"
            ),
            "ASIANTELEVISION" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_ASIANTELEVISION1.xml.gz"
            ),
            "AT" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_AT1.xml.gz"
            ),
            "AU" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_AU1.xml.gz"
            ),
            "BA" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_BA1.xml.gz"
            ),
            "BE" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_BE2.xml.gz"
            ),
            "BEIN" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_BEIN1.xml.gz"
            ),
            "BG" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_BG1.xml.gz"
            ),
            "BR" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_BR1.xml.gz"
            ),
            "CA" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_CA1.xml.gz"
            ),
            "CH" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_CH1.xml.gz"
            ),
            "CL" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_CL1.xml.gz"
            ),
            "CO" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_CO1.xml.gz"
            ),
            "CR" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_CR1.xml.gz"
            ),
            "CY" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_CY1.xml.gz"
            ),
            "CZ" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_CZ1.xml.gz"
            ),
            "DE" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_DE1.xml.gz"
            ),
            "DELUXEMUSIC" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_DELUXEMUSIC1.xml.gz"
            ),
            "DIRECTVSPORTS" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_DIRECTVSPORTS1.xml.gz"
            ),
            "DISTROTV" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_DISTROTV1.xml.gz"
            ),
            "DK" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_DK1.xml.gz"
            ),
            "DO" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_DO1.xml.gz"
            ),
            "DRAFTKINGS" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_DRAFTKINGS1.xml.gz"
            ),
            "EC" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_EC1.xml.gz"
            ),
            "EG" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_EG1.xml.gz"
            ),
            "ES" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_ES1.xml.gz"
            ),
            "FANDUEL" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_FANDUEL1.xml.gz"
            ),
            "FI" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_FI1.xml.gz"
            ),
            "FR" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_FR1.xml.gz"
            ),
            "GR" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_GR1.xml.gz"
            ),
            "HK" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_HK1.xml.gz"
            ),
            "HR" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_HR1.xml.gz"
            ),
            "HU" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_HU1.xml.gz"
            ),
            "ID" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_ID1.xml.gz"
            ),
            "IE" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_IE1.xml.gz"
            ),
            "IL" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_IL1.xml.gz"
            ),
            "IN" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_IN4.xml.gz"
            ),
            "IT" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_IT1.xml.gz"
            ),
            "JM" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_JM1.xml.gz"
            ),
            "JP" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_JP2.xml.gz"
            ),
            "KE" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_KE1.xml.gz"
            ),
            "KR" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_KR1.xml.gz"
            ),
            "LT" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_LT1.xml.gz"
            ),
            "LV" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_LV1.xml.gz"
            ),
            "MT" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_MT1.xml.gz"
            ),
            "MX" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_MX1.xml.gz"
            ),
            "MY" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_MY1.xml.gz"
            ),
            "NG" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_NG1.xml.gz"
            ),
            "NL" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_NL1.xml.gz"
            ),
            "NO" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_NO1.xml.gz"
            ),
            "NZ" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_NZ1.xml.gz"
            ),
            "OPTUSSPORTS" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_OPTUSSPORTS1.xml.gz"
            ),
            "PA" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_PA1.xml.gz"
            ),
            "PAC-12" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_PAC-12.xml.gz"
            ),
            "PE" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_PE1.xml.gz"
            ),
            "PH" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_PH2.xml.gz"
            ),
            "PK" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_PK1.xml.gz"
            ),
            "PL" to listOf(
                "https://epg.ovh/pl.gz",
                "https://epgshare01.online/epgshare01/epg_ripper_PL1.xml.gz"
            ),
            "PLEX" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_PLEX1.xml.gz"
            ),
            "POWERNATION" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_POWERNATION1.xml.gz"
            ),
            "PT" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_PT1.xml.gz"
            ),
            "RAKUTEN_DE" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_RAKUTEN_DE1.xml.gz"
            ),
            "RAKUTEN_EN" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_RAKUTEN_EN1.xml.gz"
            ),
            "RAKUTEN_ES" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_RAKUTEN_ES1.xml.gz"
            ),
            "RAKUTEN_FR" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_RAKUTEN_FR1.xml.gz"
            ),
            "RAKUTEN_IT" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_RAKUTEN_IT1.xml.gz"
            ),
            "RAKUTEN_NL" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_RAKUTEN_NL1.xml.gz"
            ),
            "RAKUTEN_PL" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_RAKUTEN_PL1.xml.gz"
            ),
            "RALLY_TV" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_RALLY_TV1.xml.gz"
            ),
            "RO" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_RO2.xml.gz"
            ),
            "RU" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_viva-russia.ru.xml.gz"
            ),
            "SA" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_SA2.xml.gz"
            ),
            "SE" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_SE1.xml.gz"
            ),
            "SG" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_SG1.xml.gz"
            ),
            "SK" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_SK1.xml.gz"
            ),
            "SPORTKLUB" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_SPORTKLUB1.xml.gz"
            ),
            "SSPORTPLUS" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_SSPORTPLUS1.xml.gz"
            ),
            "SV" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_SV1.xml.gz"
            ),
            "TBNPLUS" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_TBNPLUS1.xml.gz"
            ),
            "THESPORTPLUS" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_THESPORTPLUS1.xml.gz"
            ),
            "TR" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_TR3.xml.gz"
            ),
            "UK" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_UK1.xml.gz"
            ),
            "US" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_US1.xml.gz"
            ),
            "US_LOCALS" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_US_LOCALS2.xml.gz"
            ),
            "US_SPORTS" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_US_SPORTS1.xml.gz"
            ),
            "UY" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_UY1.xml.gz"
            ),
            "VN" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_VN1.xml.gz"
            ),
            "VOA" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_VOA1.xml.gz"
            ),
            "ZA" to listOf(
                "https://epgshare01.online/epgshare01/epg_ripper_ZA1.xml.gz"
            )
        )
    }
}
