/*
 * Records watched items under a string id and keeps each type's list per playlist short by
 * trimming it to the newest entries.
 */
package com.garrobex.app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrobex.app.models.RecentlyWatchedItem

@Dao
interface RecentlyWatchedDao {
    @Query("SELECT * FROM recently_watched ORDER BY timestamp DESC")
    suspend fun getAllRecentlyWatched(): List<RecentlyWatchedItem>

    @Query("SELECT * FROM recently_watched WHERE type = :type AND playlistIdentifier = :playlistIdentifier ORDER BY timestamp DESC LIMIT :limit")
    suspend fun getRecentlyWatchedByType(type: String, limit: Int, playlistIdentifier: String): List<RecentlyWatchedItem>

    /**
     * Matches ids shaped as serverUrl|username|series|seriesId| followed by text containing one
     * more '|'. Example: server "s", user "u" and series 7 give the pattern "s|u|series|7|%|%".
     * The playlist is not checked, and any '%' or '_' in serverUrl or username acts as a wildcard.
     */
    @Query("SELECT * FROM recently_watched WHERE seriesEpisodeId IS NOT NULL AND id LIKE :serverUrl || '|' || :username || '|' || 'series' || '|' || :seriesId || '|' || '%' || '|' || '%' ORDER BY timestamp DESC")
    suspend fun getRecentlyWatchedForSeries(seriesId: Int, serverUrl: String, username: String): List<RecentlyWatchedItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: RecentlyWatchedItem)

    @Query("DELETE FROM recently_watched WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("""
        DELETE FROM recently_watched 
        WHERE type = :type AND playlistIdentifier = :playlistIdentifier AND id NOT IN (
            SELECT id FROM recently_watched WHERE type = :type AND playlistIdentifier = :playlistIdentifier ORDER BY timestamp DESC LIMIT :limit
        )
    """)
    /**
     * Deletes rows of this type and playlist that are not among the newest limit by timestamp.
     * Example: 25 rows with a limit of 20 lose the 5 oldest. A limit of 0 deletes them all. SQLite
     * treats a negative limit as no limit, so nothing is deleted.
     */
    suspend fun trimOldEntries(type: String, limit: Int, playlistIdentifier: String)

    @Query("DELETE FROM recently_watched")
    suspend fun clear()
}
