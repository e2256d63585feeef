/*
 * Serves the series table: bulk replace-on-insert, counts and deletes, paged lists for one or
 * several categories, name search, a lighter column projection and a position lookup. Paged lists
 * sort by streamId ascending by default, by name ignoring case, or by streamId descending.
 * getPosition counts by the same three rules, so its result is a series' index in the matching
 * single-category list.
 */
package com.garrobex.app.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrobex.app.models.Series
import com.garrobex.app.models.SeriesLite

@Dao
interface SeriesDao {
    /**
     * When a key already exists, the new row replaces the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(series: List<Series>)

    @Query("SELECT * FROM series WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun getAllForPlaylist(playlistIdentifier: String): List<Series>

    /**
     * Counts series across all playlists; countSeriesForPlaylist is the scoped form.
     */
    @Query("SELECT COUNT(*) FROM series")
    suspend fun countSeries(): Int

    @Query("SELECT COUNT(*) FROM series WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun countSeriesForPlaylist(playlistIdentifier: String): Int

    @Query("SELECT COUNT(*) FROM series WHERE categoryId = :categoryId AND playlistIdentifier = :playlistIdentifier")
    suspend fun countSeriesInCategory(categoryId: String, playlistIdentifier: String): Int

    @Query("DELETE FROM series")
    suspend fun clear()

    @Query("DELETE FROM series WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun clearByPlaylist(playlistIdentifier: String)

    /**
     * This is the default order. The ELSE branch of getPosition counts smaller streamIds to match.
     */
    @Query("SELECT * FROM series WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId ORDER BY streamId ASC")
    fun getSeriesPagingSource(playlistIdentifier: String, categoryId: String): PagingSource<Int, Series>

    @Query("SELECT * FROM series WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId ORDER BY name COLLATE NOCASE ASC")
    fun getSeriesPagingSourceByName(playlistIdentifier: String, categoryId: String): PagingSource<Int, Series>

    /**
     * Newest streamId comes first. The 'date' branch of getPosition counts larger streamIds to
     * match.
     */
    @Query("SELECT * FROM series WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId ORDER BY streamId DESC")
    fun getSeriesPagingSourceByDate(playlistIdentifier: String, categoryId: String): PagingSource<Int, Series>

    /**
     * These merged lists use the same orders, but getPosition counts within one category only, so
     * its result is not an index into this list.
     */
    @Query("SELECT * FROM series WHERE playlistIdentifier = :playlistIdentifier AND categoryId IN (:categoryIds) ORDER BY streamId ASC")
    fun getSeriesByCategoryIdsPagingSource(
        playlistIdentifier: String,
        categoryIds: List<String>
    ): PagingSource<Int, Series>

    @Query("SELECT * FROM series WHERE playlistIdentifier = :playlistIdentifier AND categoryId IN (:categoryIds) ORDER BY name COLLATE NOCASE ASC")
    fun getSeriesByCategoryIdsPagingSourceByName(
        playlistIdentifier: String,
        categoryIds: List<String>
    ): PagingSource<Int, Series>

    @Query("SELECT * FROM series WHERE playlistIdentifier = :playlistIdentifier AND categoryId IN (:categoryIds) ORDER BY streamId DESC")
    fun getSeriesByCategoryIdsPagingSourceByDate(
        playlistIdentifier: String,
        categoryIds: List<String>
    ): PagingSource<Int, Series>

    /**
     * The user's text sits between '%' wildcards, so any '%' or '_' in it also matches anything.
     * Unlike searchChannels, the result has no ORDER BY.
     */
    @Query("SELECT * FROM series WHERE name LIKE '%' || :query || '%' AND playlistIdentifier = :playlistIdentifier")
    suspend fun searchSeries(query: String, playlistIdentifier: String): List<Series>

    /** The first series of the playlist whose name matches the LIKE [pattern]; null when none does (voice "play <name>"). */
    @Query("SELECT * FROM series WHERE name LIKE :pattern AND playlistIdentifier = :playlistIdentifier LIMIT 1")
    suspend fun findSeriesByName(pattern: String, playlistIdentifier: String): Series?

    @Query("SELECT streamId, name, plot, genre, rating, year, cast_members, director, rating_5based, seriesCover, youtubeTrailer FROM series WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun getLiteListForPlaylist(playlistIdentifier: String): List<SeriesLite>

    // Number of series placed before the given stream in the chosen sort order.
    @Query("""
        SELECT COUNT(*) FROM series
        WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId
        AND CASE :sortOrder
            WHEN 'name' THEN name COLLATE NOCASE < (SELECT name FROM series WHERE streamId = :streamId AND playlistIdentifier = :playlistIdentifier)
            WHEN 'date' THEN streamId > :streamId
            ELSE streamId < :streamId
        END
    """)
    /**
     * The count is the series' zero-based index within its category. 'name' counts lower names,
     * ignoring case; 'date' counts larger streamIds; anything else counts smaller ones. Example:
     * with streamIds 4, 7 and 9, stream 7 gets 1 both by default and for 'date'. With 'name', a
     * streamId missing from the playlist makes the subquery null and the count 0.
     */
    suspend fun getPosition(
        playlistIdentifier: String,
        categoryId: String,
        streamId: Int,
        sortOrder: String
    ): Int
}
