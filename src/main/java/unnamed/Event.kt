package unnamed

/**
 * A value posted through LiveData that is handled once: the first getContentIfNotHandled returns
 * it, later calls (for example after a configuration change re-delivers it) return null.
 */
class Event<out T>(private val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    /** The value, whether or not it has been handled. */
    fun getContent(): T = content
}
