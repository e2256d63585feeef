package unnamed

/** The running count of EPG entries saved by one import, shared by its sources. */
class EntryCounter {
    @Volatile
    var value: Long = 0L
}
