/*
 * Serves the channels table: bulk replace-on-insert, counts and deletes, paged lists for one or
 * several categories, neighbour and position lookups, EPG id lists and name search. The paged
 * lists come in three orders: channelOrder ascending, name ignoring case, and streamId descending.
 * getPosition counts rows by the same three rules, so its result is the stream's index in the
 * matching single-category list. Most queries are scoped to one playlistIdentifier; getAll,
 * getChannelOrder, getChannelsByOrderRange, countChannels and clear are not.
 */
package com.garrobex.app.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrobex.app.models.Channel
import com.garrobex.app.models.ChannelEpgInfo

@Dao
interface ChannelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(channels: List<Channel>)

    @Query("SELECT * FROM channels")
    suspend fun getAll(): List<Channel>

    @Query("SELECT * FROM channels WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun getAllForPlaylist(playlistIdentifier: String): List<Channel>

    @Query("SELECT COUNT(*) FROM channels WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun countChannelsForPlaylist(playlistIdentifier: String): Int

    @Query("SELECT COUNT(*) FROM channels WHERE categoryId = :categoryId AND playlistIdentifier = :playlistIdentifier")
    suspend fun countChannelsInCategory(categoryId: String, playlistIdentifier: String): Int

    @Query("DELETE FROM channels")
    suspend fun clear()

    @Query("DELETE FROM channels WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun clearByPlaylist(playlistIdentifier: String)

    /**
     * This is the default order. The ELSE branch of getPosition counts by the same channelOrder
     * rule.
     */
    @Query("SELECT * FROM channels WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId ORDER BY channelOrder ASC")
    fun getChannelsPagingSource(playlistIdentifier: String, categoryId: String): PagingSource<Int, Channel>

    /**
     * NOCASE sorts "abc" and "ABC" together. The 'name' branch of getPosition uses the same
     * collation, so its index matches this list.
     */
    @Query("SELECT * FROM channels WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId ORDER BY name COLLATE NOCASE ASC")
    fun getChannelsPagingSourceByName(playlistIdentifier: String, categoryId: String): PagingSource<Int, Channel>

    /**
     * Rows with a higher streamId come first. The 'date' branch of getPosition counts larger
     * streamIds to match.
     */
    @Query("SELECT * FROM channels WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId ORDER BY streamId DESC")
    fun getChannelsPagingSourceByDate(playlistIdentifier: String, categoryId: String): PagingSource<Int, Channel>

    /**
     * Rows from every id in categoryIds are merged into one list, and each id is bound as a
     * separate parameter.
     */
    @Query("SELECT * FROM channels WHERE playlistIdentifier = :playlistIdentifier AND categoryId IN (:categoryIds) ORDER BY channelOrder ASC")
    fun getChannelsByCategoryIdsPagingSource(
        playlistIdentifier: String,
        categoryIds: List<String>
    ): PagingSource<Int, Channel>

    @Query("SELECT * FROM channels WHERE playlistIdentifier = :playlistIdentifier AND categoryId IN (:categoryIds) ORDER BY name COLLATE NOCASE ASC")
    fun getChannelsByCategoryIdsPagingSourceByName(
        playlistIdentifier: String,
        categoryIds: List<String>
    ): PagingSource<Int, Channel>

    @Query("SELECT * FROM channels WHERE playlistIdentifier = :playlistIdentifier AND categoryId IN (:categoryIds) ORDER BY streamId DESC")
    fun getChannelsByCategoryIdsPagingSourceByDate(
        playlistIdentifier: String,
        categoryIds: List<String>
    ): PagingSource<Int, Channel>

    /**
     * "channelOrder IS NULL" is 0 for channels with an order and 1 for those without. Ordered
     * channels therefore come first, by their order, and the rest follow by name, ignoring case.
     */
    @Query("""
        SELECT * FROM channels
        WHERE categoryId = :categoryId AND playlistIdentifier = :playlistIdentifier
        ORDER BY channelOrder IS NULL ASC, channelOrder ASC, name COLLATE NOCASE ASC
    """)
    suspend fun getChannelsForCategory(categoryId: String, playlistIdentifier: String): List<Channel>

    /**
     * There is no playlist filter. If the same streamId exists in several playlists, LIMIT 1
     * returns any one of them. The result is null when no row matches or when its channelOrder is
     * null.
     */
    @Query("SELECT channelOrder FROM channels WHERE streamId = :streamId LIMIT 1")
    suspend fun getChannelOrder(streamId: Int): Int?

    @Query("""
        SELECT * FROM channels
        WHERE channelOrder BETWEEN :minOrder AND :maxOrder
        AND playlistIdentifier IN (SELECT playlistIdentifier FROM playlists WHERE isNsfwLocked = 0)
    """)
    /**
     * BETWEEN includes both ends. The subquery keeps only playlists whose isNsfwLocked is 0, so a
     * channel whose playlist has no row in playlists is also left out.
     */
    suspend fun getChannelsByOrderRange(minOrder: Int, maxOrder: Int): List<Channel>

    @Query("""
        SELECT * FROM channels
        WHERE channelOrder BETWEEN :minOrder AND :maxOrder
        AND playlistIdentifier = :playlistIdentifier
    """)
    suspend fun getChannelsByOrderRangeForPlaylist(playlistIdentifier: String, minOrder: Int, maxOrder: Int): List<Channel>

    @Query("SELECT COUNT(*) FROM channels")
    suspend fun countChannels(): Int

    /**
     * Returns one EPG id and streamId pair per channel row, so guide data can be mapped back to
     * streams.
     */
    @Query("SELECT epgChannelId, streamId FROM channels WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun getStreamIdAndEpgIdsForPlaylist(playlistIdentifier: String): List<ChannelEpgInfo>

    @Query("SELECT DISTINCT epgChannelId FROM channels WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun getEpgIdsForPlaylist(playlistIdentifier: String): List<String>

    /**
     * The query is wrapped in '%' wildcards, so any '%' or '_' in the user's text also acts as a
     * wildcard. SQLite's LIKE ignores case for ASCII letters.
     */
    @Query("SELECT * FROM channels WHERE (name LIKE '%' || :query || '%') AND playlistIdentifier = :playlistIdentifier ORDER BY name COLLATE NOCASE ASC")
    suspend fun searchChannels(query: String, playlistIdentifier: String): List<Channel>

    /**
     * The first channel of the playlist whose name matches [pattern], a LIKE pattern the caller
     * builds (e.g. "%news%"); null when none does. The voice command "play <name>" looks up live
     * channels with it.
     */
    @Query("SELECT * FROM channels WHERE name LIKE :pattern AND playlistIdentifier = :playlistIdentifier LIMIT 1")
    suspend fun findLiveByName(pattern: String, playlistIdentifier: String): Channel?

    @Query("""
        SELECT * FROM channels AS c 
        WHERE c.playlistIdentifier = :playlistIdentifier AND c.categoryId = :categoryId AND c.channelOrder > (SELECT channelOrder FROM channels WHERE streamId = :currentStreamId AND playlistIdentifier = :playlistIdentifier) 
        ORDER BY c.channelOrder LIMIT 1
    """)
    /**
     * The subquery looks up the current stream's channelOrder in the playlist without checking its
     * category. If that stream is missing or its order is null, the comparison is null and the
     * result is null. Example: with orders 3, 5 and 9 and a current order of 5, the result is the
     * channel at 9. From 9 the result is null, with no wrap to the start.
     */
    suspend fun getNextChannelInCategory(playlistIdentifier: String, categoryId: String, currentStreamId: Int): Channel?

    @Query("""
        SELECT * FROM channels AS c 
        WHERE c.playlistIdentifier = :playlistIdentifier AND c.categoryId = :categoryId AND c.channelOrder < (SELECT channelOrder FROM channels WHERE streamId = :currentStreamId AND playlistIdentifier = :playlistIdentifier) 
        ORDER BY c.channelOrder DESC LIMIT 1
    """)
    /**
     * Works like getNextChannelInCategory in the other direction: it returns the highest order
     * below the current one. From 5 among 3, 5 and 9 it returns 3, and from 3 it returns null.
     */
    suspend fun getPreviousChannelInCategory(playlistIdentifier: String, categoryId: String, currentStreamId: Int): Channel?

    // Number of channels placed before the given stream in the chosen sort order.
    @Query("""
        SELECT COUNT(*) FROM channels
        WHERE playlistIdentifier = :playlistIdentifier AND categoryId = :categoryId
        AND CASE :sortOrder
            WHEN 'name' THEN name COLLATE NOCASE < (SELECT name FROM channels WHERE streamId = :streamId AND playlistIdentifier = :playlistIdentifier)
            WHEN 'date' THEN streamId > :streamId
            ELSE channelOrder < (SELECT channelOrder FROM channels WHERE streamId = :streamId AND playlistIdentifier = :playlistIdentifier)
        END
    """)
    /**
     * The count is the stream's zero-based index within its category for the given sortOrder:
     * 'name', 'date', or anything else for channelOrder. Example: with orders 1, 2 and 5, the
     * stream at 5 gets 2. Equal names or orders are not counted, so ties get the lowest index. If
     * the stream is not in the playlist, the 'name' and default subqueries return null and the
     * count is 0.
     */
    suspend fun getPosition(
        playlistIdentifier: String,
        categoryId: String,
        streamId: Int,
        sortOrder: String
    ): Int
}
