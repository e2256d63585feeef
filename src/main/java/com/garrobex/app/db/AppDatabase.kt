/*
 * Declares the Room database as an abstract class: eight abstract getters hand out the DAOs, and
 * AppDatabase_Impl supplies their bodies. The companion holds ten migration objects, one for each
 * single schema version step from 24 to 34.
 */
package com.garrobex.app.db

import com.garrobex.app.dao.CategoryDao
import com.garrobex.app.dao.ChannelDao
import com.garrobex.app.dao.EpgDao
import com.garrobex.app.dao.EpisodeDao
import com.garrobex.app.dao.FavoriteDao
import com.garrobex.app.dao.RecentlyWatchedDao
import com.garrobex.app.dao.SeriesDao
import com.garrobex.app.dao.VodDao

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import unnamed.PlaylistDatabaseMigration

abstract class AppDatabase: RoomDatabase() {
    abstract fun channelDao(): ChannelDao
    abstract fun vodDao(): VodDao
    /** [vodDao] under the name the voice command (TaskCoroutine.kt) calls. */
    fun vodStreamDao(): VodDao = vodDao()
    abstract fun seriesDao(): SeriesDao
    abstract fun epgDao(): EpgDao
    abstract fun recentlyWatchedDao(): RecentlyWatchedDao
    abstract fun episodeDao(): EpisodeDao
    abstract fun categoryDao(): CategoryDao
    abstract fun favoriteDao(): FavoriteDao

    companion object {
        // The last argument selects which schema step the migration applies.
        @JvmField
        val MIGRATION_24_25: Migration = PlaylistDatabaseMigration(24, 25, 0)
        @JvmField
        val MIGRATION_25_26: Migration = PlaylistDatabaseMigration(25, 26, 1)
        @JvmField
        val MIGRATION_26_27: Migration = PlaylistDatabaseMigration(26, 27, 2)
        @JvmField
        val MIGRATION_27_28: Migration = PlaylistDatabaseMigration(27, 28, 3)
        @JvmField
        val MIGRATION_28_29: Migration = PlaylistDatabaseMigration(28, 29, 4)
        @JvmField
        val MIGRATION_29_30: Migration = PlaylistDatabaseMigration(29, 30, 5)
        @JvmField
        val MIGRATION_30_31: Migration = PlaylistDatabaseMigration(30, 31, 6)
        @JvmField
        val MIGRATION_31_32: Migration = PlaylistDatabaseMigration(31, 32, 7)
        @JvmField
        val MIGRATION_32_33: Migration = PlaylistDatabaseMigration(32, 33, 8)
        @JvmField
        val MIGRATION_33_34: Migration = PlaylistDatabaseMigration(33, 34, 9)
    }
}
