package unnamed

/**
 * State of an open info dialog: whether its item is a favourite (decides what the favourite button
 * does), and whether its description is settled (the fetch answered, the watchdog gave up or the
 * dialog closed).
 */
class FavoriteState {
    @JvmField var isFavorite: Boolean = false
    @JvmField var done: Boolean = false
}
