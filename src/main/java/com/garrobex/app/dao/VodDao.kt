/*
 * Serves the vod_streams table of movies: bulk replace-on-insert, counts and deletes, paged lists
 * for one or several categories, name search, a lighter projection into VodLite and a position
 * lookup. Paged lists sort by streamId ascending by default, by name ignoring case, or by streamId
 * descending. getPosition counts by the same three rules, so its result is a movie's index in the
 * matching single-category list.
 */
package com.garrobex.app.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrobex.app.models.VodLite
import com.garrobex.app.models.VodStream

@Dao
interface VodDao {
    /**
     * When a key already exists, the new row replaces the old one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vods: List<VodStream>)

    @Query("SELECT * FROM vod_streams WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun getAllForPlaylist(playlistIdentifier: String): List<VodStream>

    /**
     * Counts movies in every playlist; countVodsForPlaylist is the scoped form.
     */
    @Query("SELECT COUNT(*) FROM vod_streams")
    suspend fun countVods(): Int

    @Query("SELECT COUNT(*) FROM vod_streams WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun countVodsForPlaylist(playlistIdentifier: String): Int

    @Query("SELECT COUNT(*) FROM vod_streams WHERE categoryId = :categoryId AND playlistIdentifier = :playlistIdentifier")
    suspend fun countVodsInCategory(categoryId: String, playlistIdentifier: String): Int

    @Query("DELETE FROM vod_streams")
    suspend fun clear()

    @Query("DELETE FROM vod_streams WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun clearByPlaylist(playlistIdentifier: String)

    /**
     * This is the default order. The ELSE branch of getPosition counts smaller streamIds to match.
     */
    @Query("SELECT * FROM vod_streams WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId ORDER BY streamId ASC")
    fun getVodPagingSource(playlistIdentifier: String, categoryId: String): PagingSource<Int, VodStream>

    /**
     * Rows from every id in categoryIds are merged into one list, so getPosition, which counts
     * within one category, does not give an index into it.
     */
    @Query("SELECT * FROM vod_streams WHERE playlistIdentifier = :playlistIdentifier AND categoryId IN (:categoryIds) ORDER BY streamId ASC")
    fun getVodByCategoryIdsPagingSource(
        playlistIdentifier: String,
        categoryIds: List<String>
    ): PagingSource<Int, VodStream>

    /**
     * NOCASE sorts "abc" and "ABC" together. The 'name' branch of getPosition uses the same
     * collation.
     */
    @Query("SELECT * FROM vod_streams WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId ORDER BY name COLLATE NOCASE ASC")
    fun getVodPagingSourceByName(playlistIdentifier: String, categoryId: String): PagingSource<Int, VodStream>

    @Query("SELECT * FROM vod_streams WHERE playlistIdentifier = :playlistIdentifier AND categoryId IN (:categoryIds) ORDER BY name COLLATE NOCASE ASC")
    fun getVodByCategoryIdsPagingSourceByName(
        playlistIdentifier: String,
        categoryIds: List<String>
    ): PagingSource<Int, VodStream>

    /**
     * Newest streamId comes first. The 'date' branch of getPosition counts larger streamIds to
     * match.
     */
    @Query("SELECT * FROM vod_streams WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId ORDER BY streamId DESC")
    fun getVodPagingSourceByDate(playlistIdentifier: String, categoryId: String): PagingSource<Int, VodStream>

    @Query("SELECT * FROM vod_streams WHERE playlistIdentifier = :playlistIdentifier AND categoryId IN (:categoryIds) ORDER BY streamId DESC")
    fun getVodByCategoryIdsPagingSourceByDate(
        playlistIdentifier: String,
        categoryIds: List<String>
    ): PagingSource<Int, VodStream>

    /**
     * Any '%' or '_' in the user's text acts as a wildcard because the text is placed inside a
     * LIKE pattern. The result has no ORDER BY.
     */
    @Query("SELECT * FROM vod_streams WHERE name LIKE '%' || :query || '%' AND playlistIdentifier = :playlistIdentifier")
    suspend fun searchVods(query: String, playlistIdentifier: String): List<VodStream>

    /** The first movie of the playlist whose name matches the LIKE [pattern]; null when none does (voice "play <name>"). */
    @Query("SELECT * FROM vod_streams WHERE name LIKE :pattern AND playlistIdentifier = :playlistIdentifier LIMIT 1")
    suspend fun findVodByName(pattern: String, playlistIdentifier: String): VodStream?

    @Query("SELECT streamId, name, genre, rating, releaseDate, cast_members, director, duration, duration_secs, rating_5based, plot FROM vod_streams WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun getLiteListForPlaylist(playlistIdentifier: String): List<VodLite>

    // Number of movies placed before the given stream in the chosen sort order.
    @Query("""
        SELECT COUNT(*) FROM vod_streams
        WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId
        AND CASE :sortOrder
            WHEN 'name' THEN name COLLATE NOCASE < (SELECT name FROM vod_streams WHERE streamId = :streamId AND playlistIdentifier = :playlistIdentifier)
            WHEN 'date' THEN streamId > :streamId
            ELSE streamId < :streamId
        END
    """)
    /**
     * The count is the movie's zero-based index within its category for sortOrder 'name', 'date'
     * or the default streamId order. Example: with streamIds 2, 5 and 8 and stream 8, the default
     * gives 2 and 'date' gives 0. Equal names are not counted, so ties get the lowest index. With
     * 'name', a streamId missing from the playlist gives 0.
     */
    suspend fun getPosition(
        playlistIdentifier: String,
        categoryId: String,
        streamId: Int,
        sortOrder: String
    ): Int
}
