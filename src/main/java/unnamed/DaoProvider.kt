package unnamed

import com.garrobex.app.db.AppDatabase_Impl

/**
 * Creates the DAO implementation with the given index for AppDatabase_Impl's lazy accessors:
 * 0 channels, 1 movies, 2 series, 3 EPG, 4 recently watched, 5 episodes, 6 categories,
 * 7 favorites.
 */
@Suppress("UNCHECKED_CAST")
class DaoProvider<T>(private val database: AppDatabase_Impl, private val index: Int) : () -> T {
    override fun invoke(): T = when (index) {
        0 -> ChannelDaoImpl(database)
        1 -> VodDaoImpl(database)
        2 -> SeriesDaoImpl(database)
        3 -> EpgDaoImpl(database)
        4 -> RecentlyWatchedDaoImpl(database)
        5 -> EpisodeDaoImpl(database)
        6 -> CategoryDaoImpl(database)
        else -> FavoriteDaoImpl(database)
    } as T
}
