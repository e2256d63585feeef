/*
 * Gathers small Android and helper routines behind one class, where the `kind` field picks which
 * behaviour some methods take; the Context constructor always uses kind 24. Decoder setup runs a
 * fixed sequence: a `MediaCodec` is created by name, then configured, then started, and only then
 * wrapped in `SyncCodecAdapter`, releasing the codec if any step fails. Other members query the
 * platform codec list, build a preference summary, feed a `MediaMetadataRetriever`, shrink
 * repeated stack frames, and create a per-kind object. The companion locks a file with exponential
 * backoff and builds `MatchResultImpl` values from single primitives through the `MatchGroupValue`
 * builder.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaCrypto
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.garrobex.app.R
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.delay

class CodecHelper(@JvmField val kind: Int) : EventLogSink, FrameTrimmer, CodecListSource, PooledResource, ExtrasKey, SummarySource, LoaderFactory, CodecAdapterFactory, RetrieverInitializer, TimeMapper, MessageTypeFilter, MessageInfoSource {
    constructor(context: Context) : this(24)

    /**
     * Asks the holder for a loader from `Uri` to `ParcelFileDescriptor` and wraps it in
     * `UriLoaderAdapter` with 0 as its second argument.
     */
    override fun createUriConverter(holder: SourceHolder): UriConverter {
        val desc = holder.loaderFor(Uri::class.java, ParcelFileDescriptor::class.java)
        return UriLoaderAdapter(desc, 0)
    }
    /**
     * Used with `getCodecInfo` to walk the platform codec list, with valid indexes running from 0
     * to this count minus one.
     */
    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun createDecoderSession(state: StateHolder): DecoderSession {
        // Held outside the try so the catch blocks can release a codec that was created but failed
        // to configure or start; if `createCodec` itself throws, this stays null and nothing is
        // released.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(state)

            Trace.beginSection("configureCodec")
            val surface = state.surface as Surface?
            var flags = 0
            // Bez powierzchni wyjściowej na API 35+ kodek dostaje flagę 8
            if (surface == null && (state.codecInfo as CodecDescriptor).supportsDetachedSurface && Build.VERSION.SDK_INT >= 35) {
                flags = 8
            }

            codec.configure(
                state.mediaFormat as MediaFormat?,
                surface,
                state.crypto as MediaCrypto?,
                flags
            )
            Trace.endSection()

            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()

            // The adapter is returned only after `start` succeeds, so callers never receive a
            // codec that is unconfigured or stopped.
            return SyncCodecAdapter(codec, state.loudnessHolder as LoudnessCodecHolder?)
        } catch (e: IOException) {
            // Release happens before the rethrow so the native codec is not leaked, and the caller
            // still sees the original exception.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun passThrough(value: Long): Long { return value }

    override fun getCodecInfo(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    /**
     * Any argument that is not an `ExecutorService` fails the cast; `shutdown` refuses new tasks
     * but lets tasks already submitted finish.
     */
    override fun shutdownExecutor(executor: Any?) {
        (executor as ExecutorService).shutdown()
    }

    override fun isFlagSet(): Boolean { return false }
    override fun isFormatBlocked(mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean { return false }

    /**
     * Returns true only for the exact pair of the "secure-playback" feature and the "video/avc"
     * MIME type, and false for every other feature or type.
     */
    override fun isSecurePlaybackSupported(feature: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return "secure-playback" == feature && "video/avc" == mimeType
    }

    /**
     * Falls back to the `not_set` string when the entry is null or empty, so the summary is never
     * blank.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        val entry = listPreference.entry
        if (TextUtils.isEmpty(entry)) {
            return listPreference.context.getString(R.string.not_set)
        }
        return entry
    }

    override fun setDataSource(retriever: MediaMetadataRetriever, source: Any?) {
        val sf = source as AssetFileDescriptor
        // Passes the start offset and length so the retriever reads only this asset's region of
        // the file descriptor, not the whole file.
        retriever.setDataSource(sf.fileDescriptor, sf.startOffset, sf.length)
    }

    override fun toString(): String {
        return when (kind) {
            // With kind 23 the text holds the hash code in hex plus the qualified name of
            // `Application`, e.g. hash 255 gives "CreationExtras.Key@ff<android.app.Application>".
            23 -> "CreationExtras.Key@${hashCode().toString(16)}<${Application::class.qualifiedName}>"
            else -> super.toString()
        }
    }

    override fun isSupported(type: Class<*>): Boolean {
        return false
    }

    override fun getUnavailableDelegate(type: Class<*>): MessageSchemaInfo {
        throw IllegalStateException("This should never be called.")
    }
    /**
     * Shrinks runs of a repeating frame block. `lines` maps each frame to its latest index, and a
     * repeat of frame X at i is checked by comparing the block from X's previous index up to i
     * with the block that starts at i. Trace A B A B A B C: at i=2, len=2 and [A,B] matches, so it
     * is copied and i jumps to 4, and the same happens again at i=4. Every block is kept, so the
     * original array comes back.
     */
    override fun collapseRepeatedFrames(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val lines = HashMap<StackTraceElement, Int>()
        val newElems = arrayOfNulls<StackTraceElement>(elements.size)
        var total = 1
        var dst = 0
        var i = 0
        while (i < elements.size) {
            val elem = elements[i]
            val firstIndex = lines[elem]
            if (firstIndex != null) {
                val len = i - firstIndex
                // The bounds check keeps the comparison inside the array; a candidate block that
                // would run past the end is copied as a plain frame instead.
                if (i + len <= elements.size) {
                    var equal = true
                    for (j in 0..<len) {
                        if (elements[firstIndex + j] != elements[i + j]) {
                            equal = false
                            break
                        }
                    }
                    if (equal) {
                        // Powtarzający się blok ramek kopiowany jest najwyżej do 10 powtórzeń
                        if (total < 10) {
                            System.arraycopy(elements, i, newElems, dst, len)
                            dst += len
                            ++total
                        }
                        // Moving the recorded index to the newest copy makes the next comparison
                        // measure against the latest block, so the repeat count keeps growing.
                        lines[elem] = i
                        // Blocks beyond the limit are still skipped here without being copied, and
                        // that is how frames get dropped.
                        i += len
                        continue
                    }
                }
            }
            newElems[dst++] = elements[i]
            // Any frame that does not repeat resets the counter, so the limit applies separately
            // to each run.
            total = 1
            lines[elem] = i
            i++
        }
        val result = arrayOfNulls<StackTraceElement>(dst)
        System.arraycopy(newElems, 0, result, 0, dst)
        @Suppress("UNCHECKED_CAST")
        return if (dst < elements.size) result as Array<StackTraceElement> else elements
    }
    override fun createForKind(): Any? {
        when (kind) {
            // Kind 2 gives an empty list, kind 11 gives a cached thread pool whose threads follow
            // the "grpc-okhttp-%d" pattern, and every other kind, including the default 24, gives
            // a SHA-256 digest holder.
            2 -> return ArrayList<Any>()
            11 -> {
                return Executors.newCachedThreadPool(ThreadFactories.named("grpc-okhttp-%d"))
            }
            else -> {
                var sha:Any? = null
                try {
                    sha=DigestHolder(MessageDigest.getInstance("SHA-256"))
                }
                catch (e: NoSuchAlgorithmException) {
                    ErrorReporter.report(e)
                }
                // Null if SHA-256 is unavailable, after the exception has been reported instead of
                // thrown.
                return sha
            }
        }
    }

    override fun checkLogging(bundle: Bundle?) {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }
    companion object {
        @JvmField
        var INSTANCE: CodecHelper? = null

        @JvmStatic
        suspend fun lockFileWithRetry(stream: FileOutputStream): FileLock {
            // Retries wait 10, 20, 40 ms and onward by doubling up to 40960 ms, which is 13 tries
            // within the loop and about 82 s of waiting, before one last attempt.
            var delayMs = 10L

            while (delayMs <= 60_000L) {
                try {
                    // Try to acquire the exclusive lock
                    return stream.channel.lock(0L, Long.MAX_VALUE, false)
                } catch (e: IOException) {
                    // Check if the exception is related to a resource deadlock
                    if (e.message?.contains("Resource deadlock would occur") == true) {
                        // If it is, delay and retry
                        delay(delayMs)
                        delayMs *= 2 // Exponential backoff
                    } else {
                        // If it's a different IOException, rethrow it
                        throw e
                    }
                }
            }
            // After the backoff runs out, this final attempt lets any exception, including a
            // deadlock, reach the caller. The lock is exclusive, covers the whole file, and blocks
            // until it is granted.
            return stream.channel.lock(0L, Long.MAX_VALUE, false)
        }

        @JvmStatic
        fun fromBoolean(value: Boolean): MatchResultImpl {
            // Returns the shared TRUE or FALSE constants instead of building a new value.
            return if (value) MatchOutcome.TRUE else MatchOutcome.FALSE
        }

        @JvmStatic
        fun createCodec(state: StateHolder): MediaCodec {
            val codecName = (state.codecInfo as CodecDescriptor).name
            Trace.beginSection("createCodec:$codecName")
            // Looks the codec up by its exact name from the descriptor, not by MIME type, and the
            // trace section is tagged with that name.
            val codec = MediaCodec.createByCodecName(codecName)
            Trace.endSection()
            return codec
        }

        @JvmStatic
        fun fromDouble(value: Double): MatchResultImpl {
            val protoVal = MatchGroupValue.newBuilder()
            protoVal.setDoubleValue(value)
            val built = protoVal.build()
            return MatchResultImpl(built as MatchGroupValue)
        }

        @JvmStatic
        fun fromList(list: List<Any>): MatchResultImpl {
            val value = MatchGroupFactory.arrayValueOf(list)
            return MatchResultImpl(value)
        }

        @JvmStatic
        fun fromLong(value: Long): MatchResultImpl {
            val protoVal = MatchGroupValue.newBuilder()
            protoVal.setLongValue(value)
            val built = protoVal.build()
            return MatchResultImpl(built as MatchGroupValue)
        }

        @JvmStatic
        fun fromTimestamp(nanos: Int, seconds: Long): MatchOutcome {
            // An `IllegalArgumentException` from building the timestamp becomes
            // `MatchFailureFactory.INVALID` instead of being thrown.
            return try {
                val timestamp = MatchGroupFactory.timestampOf(nanos, seconds)
                val protoVal = MatchGroupValue.newBuilder()
                protoVal.setTimestampValue(timestamp)
                val built = protoVal.build()
                MatchResultImpl(built as MatchGroupValue)
            } catch (e: IllegalArgumentException) {
                MatchFailureFactory.INVALID
            }
        }
    }

}
