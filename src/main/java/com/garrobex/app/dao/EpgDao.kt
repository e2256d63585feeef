/*
 * Manages guide rows in epg_entries and a staging table, temp_epg_entries. Entries are first
 * written to the staging table with insert, ignore or upsert. replaceEpgDataFromTemp then runs one
 * transaction: it deletes the main rows of the affected channels, copies the staged rows in and
 * empties the staging table. The read queries select by playlist and channel ids. Some use a
 * start-time window around a current time; others test overlap with a start/end range.
 */
package com.garrobex.app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.garrobex.app.models.EpgEntry
import com.garrobex.app.models.TempEpgEntry

@Dao
interface EpgDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpgEntries(epgEntries: List<EpgEntry>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTempEpgEntries(epgEntries: List<TempEpgEntry>)

    /**
     * IGNORE keeps the already staged row when a key repeats. insertTempEpgEntries replaces that
     * row, and upsertLongerTempEntries updates it in place.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnoreTempEpgEntries(epgEntries: List<TempEpgEntry>)

    @Upsert
    suspend fun upsertLongerTempEntries(epgEntries: List<TempEpgEntry>)

    /**
     * For each staged row, a key is built as (startTimestamp + 315619200), '_', channelId, '_',
     * playlistIdentifier and matched against ids. Example: startTimestamp 1000, channel "c1" and
     * playlist "p" give "315620200_c1_p". The key is computed for every staged row on each call.
     */
    @Query("""
        SELECT * FROM temp_epg_entries 
        WHERE (startTimestamp + 315619200) || '_' || channelId || '_' || playlistIdentifier IN (:ids)
    """)
    suspend fun getTempEntriesByIds(ids: List<String>): List<TempEpgEntry>

    @Query("SELECT * FROM epg_entries WHERE channelId = :channelId AND playlistIdentifier = :playlistIdentifier AND startTimestamp BETWEEN :startTimeSec AND :endTimeSec")
    suspend fun getEpgForChannel(channelId: String, playlistIdentifier: String, startTimeSec: Long, endTimeSec: Long): List<EpgEntry>

    /**
     * Only startTimestamp is tested, from 21600 before currentTimeSec to 691200 after it, both
     * ends included. A programme that started earlier and is still running is left out.
     */
    @Query("""
        SELECT * FROM epg_entries 
        WHERE playlistIdentifier = :playlistIdentifier
        AND channelId IN (:channelIds) 
        AND startTimestamp BETWEEN (:currentTimeSec - 21600) AND (:currentTimeSec + 691200)
    """)
    suspend fun getNowAndNextEpgForChannelIds(channelIds: List<String>, playlistIdentifier: String, currentTimeSec: Long): List<EpgEntry>

    @Query("""
        SELECT * FROM epg_entries 
        WHERE playlistIdentifier = :playlistIdentifier
        AND channelId IN (:channelIds) 
        AND startTimestamp BETWEEN (:currentTimeSec - 21600) AND :endTimeLimitSec
    """)
    /**
     * Uses the same lower bound as getNowAndNextEpgForChannelIds, but the caller chooses the upper
     * end.
     */
    suspend fun getNowAndNextEpgForChannelIdsChunk(channelIds: List<String>, playlistIdentifier: String, currentTimeSec: Long, endTimeLimitSec: Long): List<EpgEntry>

    @Query("""
        SELECT * FROM epg_entries 
        WHERE playlistIdentifier = :playlistIdentifier
        AND channelId = :channelId
        AND startTimestamp BETWEEN (:currentTimeSec - 21600) AND (:currentTimeSec + 691200)
        ORDER BY startTimestamp ASC
        LIMIT 1000
    """)
    /**
     * Uses the same window for a single channel, sorted by start time and capped at 1000 rows.
     * When more rows match, the earliest are kept.
     */
    suspend fun getLimitedEpgForChannel(channelId: String, currentTimeSec: Long, playlistIdentifier: String): List<EpgEntry>

    /**
     * A row matches when it starts in the range, ends in it, or spans it. Example: the range 100
     * to 200 takes 50–150, 150–250 and 50–250 but not 50–90. At most 2000 rows are returned,
     * earliest start first.
     */
    @Query("""
        SELECT * FROM epg_entries 
        WHERE playlistIdentifier = :playlistIdentifier
        AND channelId = :channelId
        AND ((startTimestamp BETWEEN :startTimeSec AND :endTimeSec) OR (stopTimestamp BETWEEN :startTimeSec AND :endTimeSec) OR (startTimestamp <= :startTimeSec AND stopTimestamp >= :endTimeSec))
        ORDER BY startTimestamp ASC
        LIMIT 2000
    """)
    suspend fun getFilteredEpgForChannel(channelId: String, startTimeSec: Long, endTimeSec: Long, playlistIdentifier: String): List<EpgEntry>

    @Query("""
        SELECT * FROM epg_entries 
        WHERE playlistIdentifier = :playlistIdentifier
        AND channelId IN (:channelIds) 
        AND ((startTimestamp BETWEEN :startTimeSec AND :endTimeSec) OR (stopTimestamp BETWEEN :startTimeSec AND :endTimeSec) OR (startTimestamp <= :startTimeSec AND stopTimestamp >= :endTimeSec))
    """)
    /**
     * Applies the same overlap test as getFilteredEpgForChannel across many channels, with no
     * ordering and no cap.
     */
    suspend fun getLimitedFutureEpgForChannelIds(channelIds: List<String>, playlistIdentifier: String, startTimeSec: Long, endTimeSec: Long): List<EpgEntry>

    @Query("SELECT DISTINCT channelId FROM epg_entries WHERE playlistIdentifier = :playlistIdentifier AND startTimestamp >= :startTimeSec")
    suspend fun getAllDistinctChannelIds(playlistIdentifier: String, startTimeSec: Long): List<String>

    @Query("SELECT DISTINCT channelId FROM epg_entries WHERE ((startTimestamp BETWEEN :startTimeSec AND :endTimeSec) OR (stopTimestamp BETWEEN :startTimeSec AND :endTimeSec) OR (startTimestamp <= :startTimeSec AND stopTimestamp >= :endTimeSec)) AND playlistIdentifier = :playlistIdentifier")
    suspend fun getFilteredDistinctChannelIds(startTimeSec: Long, endTimeSec: Long, playlistIdentifier: String): List<String>

    @Query("DELETE FROM epg_entries WHERE channelId IN (:channelIds) AND playlistIdentifier = :playlistIdentifier")
    suspend fun clearEpgForChannels(channelIds: List<String>, playlistIdentifier: String)

    /**
     * Splits the ids into pieces of at most 500, so each DELETE stays within SQLite's limit on
     * bound parameters. The transaction makes all pieces succeed or fail together. Example: 1200
     * ids run three deletes of 500, 500 and 200; an empty list runs none.
     */
    @Transaction
    suspend fun clearEpgForChannelsChunk(channelIds: List<String>, playlistIdentifier: String) {
        channelIds.chunked(500).forEach { chunk ->
            clearEpgForChannels(chunk, playlistIdentifier)
        }
    }

    /**
     * MAX over no rows yields NULL, so null means the playlist has no guide entries.
     */
    @Query("SELECT MAX(startTimestamp) FROM epg_entries WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun getLatestEpgTimestamp(playlistIdentifier: String): Long?

    @Query("SELECT MAX(startTimestamp) FROM epg_entries WHERE channelId IN (:channelIds) AND playlistIdentifier = :playlistIdentifier")
    suspend fun getLatestEpgTimestampForChannels(channelIds: List<String>, playlistIdentifier: String): Long?

    @Query("DELETE FROM epg_entries")
    suspend fun clear()

    @Query("DELETE FROM temp_epg_entries")
    suspend fun clearTemp()

    @Query("DELETE FROM epg_entries WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun clearByPlaylist(playlistIdentifier: String)

    @Query("SELECT COUNT(*) FROM epg_entries WHERE playlistIdentifier = :playlistIdentifier")
    suspend fun countEpgEntries(playlistIdentifier: String): Int

    /**
     * The order of steps matters. The affected channels' main rows are removed first so the copy
     * does not collide with them. The staging table is emptied only after the copy succeeds. A
     * failure at any step rolls back all three.
     */
    @Transaction
    suspend fun replaceEpgDataFromTemp(playlistIdentifier: String, channelIdsToClear: List<String>) {
        clearEpgForChannelsChunk(channelIdsToClear, playlistIdentifier)
        copyTempToMain(playlistIdentifier)
        clearTemp()
    }

    /**
     * Copies every row of temp_epg_entries with a plain INSERT. If a row's key already exists in
     * epg_entries, the statement fails instead of replacing that row.
     */
    @Query("""
        INSERT INTO epg_entries (id_time, id_channel, id_playlist, channelId, title, description, category, startTimestamp, stopTimestamp, playlistIdentifier)
        SELECT id_time, id_channel, id_playlist, channelId, title, description, category, startTimestamp, stopTimestamp, playlistIdentifier FROM temp_epg_entries
    """)
    suspend fun copyTempToMain(playlistIdentifier: String)

    /**
     * There is no column list, so the selected values fill epg_entries by position, and the
     * table's columns must be in this order. Each source row is copied with playlistIdentifier
     * replaced by targetPlaylist. Rows whose key already exists are skipped.
     */
    @Query("INSERT OR IGNORE INTO epg_entries SELECT id_time, id_channel, id_playlist, channelId, title, description, category, startTimestamp, stopTimestamp, :targetPlaylist FROM epg_entries WHERE playlistIdentifier = :sourcePlaylist")
    suspend fun rawCopyEpgBetweenPlaylists(sourcePlaylist: String, targetPlaylist: String)

    /**
     * Runs the single INSERT inside a Room transaction.
     */
    @Transaction
    suspend fun copyEpgBetweenPlaylists(sourcePlaylist: String, targetPlaylist: String) {
        rawCopyEpgBetweenPlaylists(sourcePlaylist, targetPlaylist)
    }
}
