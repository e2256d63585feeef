package unnamed

/** Keys of stored items. */
object PreferenceKeys {
    /** The favourite id of an item: the type prefix and the stream id, e.g. "live_12". */
    @JvmStatic
    fun favoriteId(streamId: Int, prefix: String): String = prefix + streamId
}
