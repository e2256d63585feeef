/*
 * Adds the export steps behind TaskCoroutine: building a backup envelope from a playlist's
 * favorites and recently watched rows, and writing it to a document Uri or to a caller's stream.
 * Each step wraps its work in runCatching, so a failure, including a failed envelope build inside
 * a write, comes back as a failed Result instead of a throw.
 */
package unnamed

import android.net.Uri
import com.garrobex.app.activities.SearchActivity
import com.garrobex.app.backup.BackupCounts
import com.garrobex.app.backup.BackupEnvelope
import com.garrobex.app.backup.FavoriteDto
import com.garrobex.app.backup.InvalidBackupException
import java.io.OutputStream
import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The backup manager's export tasks, run on its IO context; [kind] picks one: 0 builds the
 * envelope of the playlist [playlistId], 1 writes it to the document [target] (a Uri), 2 to the
 * stream [target]. Each answers a Result. Kind 3 is the search screen's voice command "play
 * <name>" ([target] the SearchActivity, [playlistId] the spoken name), as SpeechResultCallback
 * launches it.
 */
class TaskCoroutine(
    private val manager: BackupManager?,
    private val playlistId: String?,
    private val target: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Result<Any?> {

    constructor(manager: BackupManager, playlistId: String) : this(manager, playlistId, null, 0)

    /**
     * Kind 3 leaves the manager null, and its branch never dereferences it.
     */
    constructor(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, activity: SearchActivity, query: String) :
        this(null, query, activity, 3)

    /**
     * Any kind other than 0, 1 and 3 takes the stream path, so target must then be an OutputStream
     * or the cast throws.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> = when (kind) {
        0 -> manager!!.buildEnvelope(playlistId.orEmpty())
        1 -> manager!!.writeEnvelopeToUri(target as Uri, playlistId.orEmpty())
        3 -> runCatching { playByVoice(target as SearchActivity, playlistId.orEmpty()) }
        else -> manager!!.writeEnvelopeToStream(target as OutputStream, playlistId.orEmpty())
    }
}

private suspend fun BackupManager.buildEnvelope(prefix: String): Result<BackupEnvelope> = runCatching {
    val db = database
    val favorites = db.favoriteDao().getAll(prefix)
    // Rows are matched by the prefix plus an underscore: for prefix p1, id p1_42 is kept but
    // p10_42 is not.
    val recently = db.recentlyWatchedDao().getAllRecentlyWatched()
        .filter { it.id.startsWith("${prefix}_") }
    val favoriteDtos = favorites.map {
        FavoriteDto(
            it.streamId, it.name, it.streamIcon, it.categoryId, it.type, it.timestamp,
            it.containerExtension, it.epgChannelId, it.tv_archive
        )
    }
    val recentlyDtos = recently.map { it.toDto() }
    val (appVersion, versionCode) = readAppVersion()
    // The counts are the sizes of the two DTO lists, so they match the lists written.
    BackupEnvelope(
        1,
        dateFormat.format(Date()),
        appVersion,
        versionCode,
        prefix,
        BackupCounts(favoriteDtos.size, recentlyDtos.size),
        favoriteDtos,
        recentlyDtos,
    )
}

private suspend fun BackupManager.writeEnvelopeToUri(uri: Uri, prefix: String): Result<BackupCounts> = runCatching {
    val envelope = buildEnvelope(prefix).getOrThrow()
    // A null stream becomes InvalidBackupException, returned as a failure. use closes the stream
    // even when writing throws.
    val stream = context.contentResolver.openOutputStream(uri, "w")
        ?: throw InvalidBackupException("openOutputStream returned null")
    stream.use { writeEnvelope(it, envelope) }
    envelope.counts
}

/**
 * Unlike the Uri path, this writes to the stream but does not close it, so the caller keeps
 * ownership.
 */
private suspend fun BackupManager.writeEnvelopeToStream(stream: OutputStream, prefix: String): Result<BackupCounts> =
    runCatching {
        val envelope = buildEnvelope(prefix).getOrThrow()
        writeEnvelope(stream, envelope)
        envelope.counts
    }
