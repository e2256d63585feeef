/*
 * Reads, validates, converts and writes JSON backup envelopes of favorites and recently watched
 * items. readEnvelope loads a whole file from a content URI, parses it with the shared Gson
 * instance and checks each field separately. It accepts only schema version 1 with a non-blank
 * source playlist identifier. The conversion extensions map between stored models and DTOs, taking
 * server URL and credentials from the target playlist rather than from the backup. The public
 * suspend functions pass this manager to task objects that run on the IO dispatcher.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import com.garrobex.app.backup.BackupEnvelope
import com.garrobex.app.backup.FavoriteDto
import com.garrobex.app.backup.InvalidBackupException
import com.garrobex.app.backup.RecentlyWatchedDto
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.RecentlyWatchedItem
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

class BackupManager(
    internal val context: Context,
    internal val database: AppDatabase
) {
    /**
     * The same Gson instance parses envelopes in readEnvelope and serializes them in
     * writeEnvelope.
     */
    private val gson = Gson()

    private val ioLimiter by lazy { Dispatchers.IO.limitedParallelism(1) }

    /** createdAt of an envelope: UTC, ISO 8601. */
    internal val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * From API 28 the long version code is read; earlier versions widen the int code. Any failure
     * is logged and yields Pair(null, null), so callers must treat both halves as optional.
     */
    internal fun readAppVersion(): Pair<String?, Long?> = try {
        val pi = context.packageManager.getPackageInfo(context.packageName, 0)
        val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode
        else @Suppress("DEPRECATION") pi.versionCode.toLong()
        Pair(pi.versionName, code)
    } catch (e: Exception) {
        AppLogger.warn("BackupRestoreManager: readAppVersion failed", e)
        Pair(null, null)
    }

    internal fun readEnvelope(uri: Uri): BackupEnvelope {
        val raw = try {
            val input: InputStream = context.contentResolver.openInputStream(uri)
                ?: throw InvalidBackupException("openInputStream returned null")
            // The whole file is loaded into memory, and use closes the stream even if reading
            // fails.
            input.use { it.readBytes() }
        } catch (e: IOException) {
            // The IOException becomes InvalidBackupException and is kept as its cause.
            throw InvalidBackupException("IO error reading backup file: ${e.message}", e)
        }

        // At most the first 200 bytes are kept for logs and error messages: a 500-byte file gives
        // 200 bytes and a 50-byte file gives all 50. A multibyte character cut at the limit
        // decodes to a replacement character instead of failing.
        val prefixBytes = if (raw.isNotEmpty()) raw.copyOf(minOf(200, raw.size)) else byteArrayOf()
        val prefixStr = String(prefixBytes, Charsets.UTF_8).replace('\n', ' ').replace('\r', ' ')
        // This is logged before the empty check, so an empty file still leaves a size=0 entry.
        AppLogger.info("readEnvelope: size=%d head=%s", raw.size, prefixStr)

        if (raw.isEmpty()) {
            throw InvalidBackupException("Empty backup file (0 bytes)")
        }
        val json = String(raw, Charsets.UTF_8)

        val envelope: BackupEnvelope? = try {
            gson.fromJson(json, TypeToken.get(BackupEnvelope::class.java))
        } catch (e: JsonSyntaxException) {
            return CoroutineErrors.throwInvalidBackup("Malformed backup JSON (size=", raw.size, prefixStr, e)
        }
        // fromJson returns null for content such as a file holding only the literal null, which is
        // rejected here.
        if (envelope == null) {
            throw InvalidBackupException(
                "Gson returned null envelope (size=${raw.size} head='$prefixStr')"
            )
        }

        // These are declared without values and assigned in the tries below. Each catch leaves the
        // function, so all four are definitely assigned afterwards.
        val schema: Int
        val sourceId: String?
        val favSize: Int
        val rwSize: Int
        // Each property is read in its own try so the error names the field that failed, along
        // with the file size and head.
        try {
            schema = envelope.schemaVersion
        } catch (e: Throwable) {
            AppLogger.error("readEnvelope: schemaVersion read threw (likely R8 stripped field)", e)
            return CoroutineErrors.throwInvalidBackup("schemaVersion unreadable (size=", raw.size, prefixStr, e)
        }
        try {
            sourceId = envelope.sourcePlaylistIdentifier
        } catch (e: Throwable) {
            AppLogger.error("readEnvelope: sourcePlaylistIdentifier read threw", e)
            return CoroutineErrors.throwInvalidBackup("sourcePlaylistIdentifier unreadable (size=", raw.size, prefixStr, e)
        }
        try {
            // If the list is null at runtime, .size throws, and the catch reports the favorites
            // list as unreadable.
            favSize = envelope.favorites.size
        } catch (e: Throwable) {
            AppLogger.error("readEnvelope: favorites list read threw", e)
            return CoroutineErrors.throwInvalidBackup("favorites list unreadable (size=", raw.size, prefixStr, e)
        }
        try {
            rwSize = envelope.recentlyWatched.size
        } catch (e: Throwable) {
            AppLogger.error("readEnvelope: recentlyWatched list read threw", e)
            return CoroutineErrors.throwInvalidBackup("recentlyWatched list unreadable (size=", raw.size, prefixStr, e)
        }
        // This is logged before validation, so rejected files still show their parsed values; a
        // null source id appears as <null>.
        AppLogger.info(
            "readEnvelope: parsed schema=%d source=%s favorites=%d rw=%d",
            schema, sourceId ?: "<null>", favSize, rwSize
        )

        // Only schema 1 is accepted, so a file with schemaVersion 2 is rejected here even if its
        // lists parsed.
        if (schema != 1) {
            throw InvalidBackupException("Unsupported schemaVersion=$schema expected=1 (head='$prefixStr')")
        }
        // Null, empty and whitespace-only identifiers are all rejected.
        if (sourceId.isNullOrBlank()) {
            throw InvalidBackupException("Missing or blank sourcePlaylistIdentifier (head='$prefixStr')")
        }
        return envelope
    }

    /**
     * Each listed field is copied one to one; the item's serverUrl, username and password are not
     * carried into the DTO.
     */
    internal fun RecentlyWatchedItem.toDto() = RecentlyWatchedDto(
        streamId = streamId,
        name = name,
        streamIcon = streamIcon,
        categoryId = categoryId,
        type = type,
        timestamp = timestamp,
        vodDuration = vodDuration,
        vodPlaybackPosition = vodPlaybackPosition,
        seriesEpisodeId = seriesEpisodeId,
        seriesSeasonNumber = seriesSeasonNumber,
        seriesEpisodeNumber = seriesEpisodeNumber,
        containerExtension = containerExtension,
        epgChannelId = epgChannelId,
        tv_archive = tv_archive
    )

    /**
     * The id joins type and streamId, e.g. type "live" and streamId 42 give "live_42". Server
     * and credentials come from the target playlist, not the backup. A missing username or
     * password is stored as "".
     */
    internal fun FavoriteDto.toFavorite(playlist: Playlist, sourceId: String) = Favorite(
        id = "${type}_$streamId",
        streamId = streamId,
        name = name,
        streamIcon = streamIcon,
        categoryId = categoryId,
        type = type,
        serverUrl = playlist.serverUrl,
        username = playlist.username ?: "",
        password = playlist.password ?: "",
        timestamp = timestamp,
        containerExtension = containerExtension,
        epgChannelId = epgChannelId,
        tv_archive = tv_archive,
        playlistIdentifier = sourceId
    )

    /**
     * generateId builds the id from the target playlist's name together with type, streamId and
     * seriesEpisodeId. Server and credentials come from the playlist, with missing ones stored as
     * "", and the six positional nulls fill item parameters the DTO has no value for.
     */
    internal fun RecentlyWatchedDto.toRecentlyWatchedItem(playlist: Playlist) = RecentlyWatchedItem(
        id = RecentlyWatchedItem.generateId(playlist.name, type, streamId, seriesEpisodeId),
        streamId = streamId,
        name = name,
        streamIcon = streamIcon,
        categoryId = categoryId,
        type = type,
        serverUrl = playlist.serverUrl,
        username = playlist.username ?: "",
        password = playlist.password ?: "",
        timestamp = timestamp,
        vodDuration = vodDuration,
        vodPlaybackPosition = vodPlaybackPosition,
        seriesEpisodeId = seriesEpisodeId,
        seriesSeasonNumber = seriesSeasonNumber,
        seriesEpisodeNumber = seriesEpisodeNumber,
        containerExtension = containerExtension,
        epgChannelId = epgChannelId,
        null,
        null,
        null,
        null,
        null,
        null,
        tv_archive = tv_archive
    )

    /**
     * A null envelope is written as a JSON null literal. An IOException from serialization is
     * rethrown as JsonIOException.
     */
    internal fun writeEnvelope(outputStream: OutputStream, envelope: BackupEnvelope?) {
        // The stream is only flushed here; closing it is left to the caller.
        val writer = OutputStreamWriter(outputStream, Charsets.UTF_8).buffered()
        try {
            // Both branches build a JsonWriter from the shared Gson, so its settings apply to the
            // output.
            if (envelope != null) {
                gson.toJson(envelope, BackupEnvelope::class.java, gson.newJsonWriter(Streams.writerForAppendable(writer)))
            } else {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(Streams.writerForAppendable(writer)))
            }
        } catch (e: IOException) {
            throw JsonIOException(e)
        }
        // The buffered writer and the OutputStreamWriter hold text until flushed, and closing only
        // outputStream would not push that text through. If serialization throws, this line is not
        // reached.
        writer.flush()
    }

    /**
     * Each public entry point switches to Dispatchers.IO and hands this manager and its arguments
     * to a task object, so callers may invoke them from the main thread.
     */
    suspend fun restoreFromText(text: String) = withContext(Dispatchers.IO, TaskCoroutine(this, text))

    suspend fun restoreFromUri(uri: Uri, currentPlaylistId: String?) = withContext(Dispatchers.IO, TaskCoroutine(this, currentPlaylistId, uri, 1))

    suspend fun exportToStream(outputStream: OutputStream, currentPlaylistId: String) = withContext(Dispatchers.IO, TaskCoroutine(this, currentPlaylistId, outputStream, 2))

    suspend fun importIntoPlaylist(uri: Uri, targetPlaylist: Playlist, targetPlaylistId: String) = withContext(Dispatchers.IO, PlaylistImporter(this, uri, targetPlaylist, targetPlaylistId))

    suspend fun checkBackupUri(uri: Uri) = withContext(Dispatchers.IO, BackupCheck(this, uri, 0))
}
