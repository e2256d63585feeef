/*
 * Supplies the concrete parts Room needs for AppDatabase. It builds the DAOs lazily, creates an
 * invalidation tracker over nine tables, clears those same tables, and reports empty
 * type-converter and auto-migration registries. Opening is handed to AppDatabaseOpenDelegate,
 * which receives this instance. The public initInvalidationTracker passes a connection on to the
 * inherited tracker set-up.
 */
package com.garrobex.app.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

import com.garrobex.app.dao.CategoryDao
import com.garrobex.app.dao.ChannelDao
import com.garrobex.app.dao.EpgDao
import com.garrobex.app.dao.EpisodeDao
import com.garrobex.app.dao.FavoriteDao
import com.garrobex.app.dao.RecentlyWatchedDao
import com.garrobex.app.dao.SeriesDao
import com.garrobex.app.dao.VodDao

import kotlin.reflect.KClass

import unnamed.AppDatabaseOpenDelegate
import unnamed.DaoProvider

@Suppress("unchecked_cast", "RemoveRedundantQualifierName")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's lazy() with no mode argument is synchronized, so the first getter call builds the DAO
   * exactly once even if several threads race. Every later call returns that same instance for the
   * life of this database object.
   */
  private val channelDaoLazy: Lazy<com.garrobex.app.dao.ChannelDao> = lazy(DaoProvider(this, 0))

  private val vodDaoLazy: Lazy<com.garrobex.app.dao.VodDao> = lazy(DaoProvider(this, 1))

  private val seriesDaoLazy: Lazy<com.garrobex.app.dao.SeriesDao> = lazy(DaoProvider(this, 2))

  private val epgDaoLazy: Lazy<com.garrobex.app.dao.EpgDao> = lazy(DaoProvider(this, 3))

  private val recentlyWatchedDaoLazy: Lazy<com.garrobex.app.dao.RecentlyWatchedDao> = lazy(DaoProvider(this, 4))

  private val episodeDaoLazy: Lazy<com.garrobex.app.dao.EpisodeDao> = lazy(DaoProvider(this, 5))

  private val categoryDaoLazy: Lazy<com.garrobex.app.dao.CategoryDao> = lazy(DaoProvider(this, 6))

  private val favoriteDaoLazy: Lazy<com.garrobex.app.dao.FavoriteDao> = lazy(DaoProvider(this, 7))

  public override fun createOpenDelegate(): RoomOpenDelegate = AppDatabaseOpenDelegate(this)

  /**
   * AppDatabaseOpenDelegate is a class of its own, so it reaches the protected tracker set-up
   * through this accessor.
   */
  public fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }

  /**
   * Both maps stay empty, so no shadow tables or views are mapped, and the tracker watches exactly
   * the nine names passed after them. A table left out of that list raises no invalidation for
   * queries that read it.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "channels", "vod_streams",
        "series", "epg_entries", "recently_watched_items", "episodes", "epg_entries_temp",
        "categories", "favorites")
  }

  /**
   * The true argument is Room's foreign-key flag. The same nine tables the tracker watches are
   * emptied, and epg_entries_temp is included.
   */
  public override fun clearAllTables() {
    performClear(true, "channels", "vod_streams", "series", "epg_entries", "recently_watched_items",
        "episodes", "epg_entries_temp", "categories", "favorites")
  }

  /**
   * Each DAO maps to an empty list, so Room is told that none of them needs a type converter.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
    _typeConvertersMap.put(com.garrobex.app.dao.ChannelDao::class, emptyList())
    _typeConvertersMap.put(com.garrobex.app.dao.VodDao::class, emptyList())
    _typeConvertersMap.put(com.garrobex.app.dao.SeriesDao::class, emptyList())
    _typeConvertersMap.put(com.garrobex.app.dao.EpgDao::class, emptyList())
    _typeConvertersMap.put(com.garrobex.app.dao.RecentlyWatchedDao::class, emptyList())
    _typeConvertersMap.put(com.garrobex.app.dao.EpisodeDao::class, emptyList())
    _typeConvertersMap.put(com.garrobex.app.dao.CategoryDao::class, emptyList())
    _typeConvertersMap.put(com.garrobex.app.dao.FavoriteDao::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * This set and the list below are both empty, so Room derives no migration on its own for this
   * database.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations = mutableListOf<Migration>()
    return _autoMigrations
  }

  public override fun channelDao(): ChannelDao = channelDaoLazy.value

  public override fun vodDao(): VodDao = vodDaoLazy.value

  public override fun seriesDao(): SeriesDao = seriesDaoLazy.value

  public override fun epgDao(): EpgDao = epgDaoLazy.value

  public override fun recentlyWatchedDao(): RecentlyWatchedDao = recentlyWatchedDaoLazy.value

  public override fun episodeDao(): EpisodeDao = episodeDaoLazy.value

  public override fun categoryDao(): CategoryDao = categoryDaoLazy.value

  public override fun favoriteDao(): FavoriteDao = favoriteDaoLazy.value
}
