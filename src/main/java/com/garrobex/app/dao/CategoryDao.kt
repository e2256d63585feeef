/*
 * Stores category rows by type and playlistIdentifier. The scoped count, list and delete let a
 * caller refresh one type of one playlist and leave the others alone.
 */
package com.garrobex.app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrobex.app.models.Category

@Dao
interface CategoryDao {
    /**
     * When a row's key already exists, the new row replaces it, so inserting the same list again
     * adds no duplicates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(categories: List<Category>)

    @Query("SELECT * FROM categories WHERE type = :type AND playlistIdentifier = :playlistIdentifier")
    suspend fun getCategoriesByTypeAndPlaylist(type: String, playlistIdentifier: String): List<Category>

    @Query("SELECT COUNT(*) FROM categories WHERE type = :type AND playlistIdentifier = :playlistIdentifier")
    suspend fun countByTypeAndPlaylist(type: String, playlistIdentifier: String): Int

    /**
     * Removes categories of every type and playlist; clearByTypeAndPlaylist is the scoped form.
     */
    @Query("DELETE FROM categories")
    suspend fun clear()

    @Query("DELETE FROM categories WHERE type = :type AND playlistIdentifier = :playlistIdentifier")
    suspend fun clearByTypeAndPlaylist(type: String, playlistIdentifier: String)
}
