/*
 * Keeps favourites under a string id. Inserting an existing id replaces that favourite, and
 * deleteById and getById work on the same key. Listing and clearing can be limited to one
 * playlist.
 */
package com.garrobex.app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrobex.app.models.Favorite

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM favorites WHERE playlistIdentifier = :playlistIdentifier ORDER BY streamId ASC")
    suspend fun getAll(playlistIdentifier: String): List<Favorite>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favorite: Favorite)

    @Query("DELETE FROM favorites WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Returns null when no favourite has this id.
     */
    @Query("SELECT * FROM favorites WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): Favorite?

    @Query("DELETE FROM favorites")
    suspend fun clear()

    @Query("DELETE FROM favorites WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun clearByPlaylist(playlistIdentifier: String)
}
