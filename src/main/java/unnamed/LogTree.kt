package unnamed

import android.util.Log

/** The app's logger: one tree that writes to logcat; a tag set with [tag] applies to the next line only. */
open class LogTree {
    private var nextTag: String? = null

    fun tag(tag: String): LogTree {
        nextTag = tag
        return this
    }

    fun setTag(tag: String) {
        nextTag = tag
    }

    fun verbose(message: String?, vararg args: Any?) = write(Log.VERBOSE, message, args)
    fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, message, args)
    fun info(message: String?, vararg args: Any?) = write(Log.INFO, message, args)
    fun warn(message: String?, vararg args: Any?) = write(Log.WARN, message, args)
    fun error(message: String?, vararg args: Any?) = write(Log.ERROR, message, args)
    fun log(message: String?, vararg args: Any?) = write(Log.WARN, message, args)
    /** An error with its cause, as the VLC release step (PlayerTask) logs a failed call. */
    fun logError(message: String?, e: Throwable) = write(Log.ERROR, message, arrayOf(e))
    fun failure(message: String?, vararg args: Any?) = write(Log.ERROR, message, args)
    fun errorWithCause(message: String?, vararg args: Any?) = write(Log.ERROR, message, args)
    fun logException(e: Throwable) = write(Log.ERROR, e.message, arrayOf(e))

    private fun write(priority: Int, message: String?, args: Array<out Any?>) {
        val cause = args.lastOrNull() as? Throwable
        val formatArgs = if (cause != null) args.copyOfRange(0, args.size - 1) else args
        var text = message ?: ""
        if (formatArgs.isNotEmpty()) {
            text = try { String.format(text, *formatArgs) } catch (e: RuntimeException) { text + " " + formatArgs.joinToString() }
        }
        if (cause != null) text += "\n" + Log.getStackTraceString(cause)
        val tag = nextTag ?: "GarroBex"
        nextTag = null
        Log.println(priority, tag, text)
    }
}
