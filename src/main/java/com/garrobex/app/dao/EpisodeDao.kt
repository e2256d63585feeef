/*
 * Stores episodes for each series. Inserts replace rows with the same key, reads are sorted by
 * season and then episode number, and deletes work by series, by playlist or on the whole table.
 */
package com.garrobex.app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrobex.app.models.Episode

@Dao
interface EpisodeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(episodes: List<Episode>)

    @Query("SELECT * FROM episodes WHERE seriesId = :seriesId ORDER BY seasonNumber, episodeNumber")
    suspend fun getEpisodesForSeries(seriesId: Int): List<Episode>

    /**
     * The filter is seriesId alone, so episodes with that series id are removed from every
     * playlist.
     */
    @Query("DELETE FROM episodes WHERE seriesId = :seriesId")
    suspend fun deleteEpisodesForSeries(seriesId: Int)

    @Query("DELETE FROM episodes")
    suspend fun clear()

    @Query("DELETE FROM episodes WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun clearByPlaylist(playlistIdentifier: String)
}
