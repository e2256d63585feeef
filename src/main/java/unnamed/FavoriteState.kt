package unnamed

/**
 * State of an open info dialog: whether its item is a favourite (decides what the favourite button
 * does), and whether its description is settled (the fetch answered or the watchdog gave up).
 */
class FavoriteState {
    @JvmField var isFavorite: Boolean = false
    @JvmField var done: Boolean = false

    /** The settled flag under the name VodWatchdogTask reads and sets. */
    @JvmField var resolved: Boolean = false
}
