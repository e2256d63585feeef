/*
 * Tests the EPG under Robolectric. The first test serves a copy of the stub panel data with one
 * malformed programme added, then opens the main screen. It waits until the channel rows show the
 * programme on air, then checks what the guide refresh stored in Room and MMKV. The second test
 * seeds Room with two channels and three programmes out of order, opens the guide screen, and
 * checks the listed channels, the programme order and the catch-up link of a clicked past
 * programme. The After hook closes the server and clears the hosts property that the first test
 * sets.
 */
package com.garrobex.app.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.R
import com.garrobex.app.fragments.LiveFragment
import com.garrobex.app.models.Channel
import com.garrobex.app.models.EpgEntry
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.stubs.server.StubServers
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import unnamed.PlaylistStorage

/**
 * The EPG: a refresh of a playlist on the stand-in panel (stubs/server) through the app's own
 * updater, and the guide screen with its catch-up.
 */
@RunWith(RobolectricTestRunner::class)
class EpgTest {
    private val app get() = RuntimeEnvironment.getApplication() as GarroBexApplication
    private val component get() = app.generatedComponent() as AppComponent
    private var servers: StubServers? = null

    @After
    fun stop() {
        servers?.close()
        // Cleared so that the property set by the first test does not carry over to later tests in
        // the same JVM.
        System.clearProperty("garrobex.hosts")
    }

    /**
     * Polls until done holds or timeoutMs passes, running queued main-thread work and sleeping 20
     * ms each round. It never fails on timeout, so the callers' asserts report it, and the final
     * idle runs work posted after the last check.
     */
    private fun idleUntil(timeoutMs: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The titles of the programmes on air shown in the main screen's channel rows. */
    private fun nowOnChannels(main: MainActivity): List<String> {
        // Empty while the LiveFragment or its view is missing, so a polling condition stays false
        // instead of throwing.
        val list = main.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.contentRecyclerView) ?: return emptyList()
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create and bind its
        // visible rows, so childCount and their texts can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.currentProgramTitle)?.text?.toString() }
    }

    @Test
    fun refreshFromTheMainScreenStoresThePanelsGuideInRoomAndSkipsAMalformedProgramme() {
        // The panel's data with one programme that stops before it starts.
        val data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data/panel.json"))).asJsonObject
        // Channel 103 gets a programme at minute 150 lasting -30 minutes, so it would end at
        // minute 120, before it starts; the refresh must leave it out.
        val sport = data.getAsJsonArray("live").map { it.asJsonObject }.first { it.get("stream_id").asInt == 103 }
        sport.getAsJsonArray("programmes").add(JsonObject().apply {
            addProperty("offset_min", 150); addProperty("duration_min", -30)
            addProperty("title", "Broken Entry"); addProperty("desc", "Stops before it starts.")
        })
        // The edited data goes to a temporary file that the server is started on; keeping the
        // server in servers lets stop close it even if an assertion fails.
        val dataFile = File.createTempFile("panel", ".json").apply { writeText(data.toString()); deleteOnExit() }
        val stubs = StubServers.start(dataFile.toPath(), 0, 0).also { servers = it }
        System.setProperty("garrobex.hosts", stubs.hostsSetting())
        // A selected country source is fetched too (the epgshare01/epg.ovh stand-ins).
        MMKV.defaultMMKV().encode("selected_epg_sources", setOf("PL"))
        // The host reports no free space unless told; the updater wants 50 MB.
        ShadowStatFs.registerStats(app.filesDir, 100000, 100000, 100000)

        // The main screen syncs the playlist's content, then refreshes its EPG in the background.
        val db = component.database
        val serverUrl = stubs.baseUrl().removeSuffix("/")
        // The playlist Stub panel shows up as Stubpanel, its name without the space, in the EPG
        // queries and the MMKV key below.
        PlaylistStorage().saveSelectedPlaylist(Playlist("Stub panel", PlaylistType.XTREAM, serverUrl, "demo", "demo123"))
        val intent = Intent(app, MainActivity::class.java).putExtra("serverUrl", serverUrl).putExtra("username", "demo").putExtra("password", "demo123")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The channel rows show the programme on air once the guide is stored (the panel's times
        // are minutes from the start of the current hour).
        fun onAir(): List<String> {
            val minute = java.time.LocalTime.now().minute
            return data.getAsJsonArray("live").map { it.asJsonObject }.filter { !it.get("epg_channel_id").isJsonNull }.map { c ->
                c.getAsJsonArray("programmes").map { it.asJsonObject }.first {
                    // Example: at minute 20, a programme with offset_min 0 and duration_min 30 is
                    // on air, since 20 >= 0 and 20 < 30. The malformed entry never matches,
                    // because no minute of an hour reaches 150.
                    minute >= it.get("offset_min").asInt && minute < it.get("offset_min").asInt + it.get("duration_min").asInt
                }.get("title").asString
            }
        }
        // Only the first three rows are compared with onAir, and polling stops when they match or
        // after 30 seconds.
        idleUntil { nowOnChannels(main).take(3) == onAir() }
        assertEquals(onAir(), nowOnChannels(main).take(3))

        val now = System.currentTimeMillis() / 1000L
        fun titles(epgId: String): List<String> = runBlocking {
            db.epgDao().getFilteredEpgForChannel(epgId, now - 86400, now + 86400, "Stubpanel").map { it.title }
        }
        assertEquals(listOf("Early Headlines", "Morning Briefing", "World News Now", "Documentary: Oceans"), titles("WorldNews.uk"))
        assertEquals(listOf("Serwis Info", "Gość Wydarzeń", "Pogoda"), titles("TVPInfo.pl"))
        assertEquals(listOf("Football: Cup Final", "Tennis Highlights"), titles("SportArena1.pl"))
        // Four, three and two titles make nine, so the malformed programme was not stored.
        assertEquals(9, runBlocking { db.epgDao().countEpgEntries("Stubpanel") })
        assertTrue(MMKV.defaultMMKV().decodeLong("last_epg_update_time_Stubpanel", 0L) > 0L)
    }

    @Test
    fun guideListsAChannelsProgrammesInStartOrderAndPlaysAPastOneAsCatchUp() {
        val db = component.database
        // Start of the current hour in epoch seconds: the integer division drops the rest, so
        // 10:47 gives 10:00.
        val hour = System.currentTimeMillis() / 1000L / 3600L * 3600L
        // Ids join the start time and the News.uk guide id, so the three entries stay distinct;
        // all of them belong to the Guide playlist.
        fun entry(start: Long, minutes: Int, title: String) = EpgEntry(
            "${start}_News.uk", null, title, null, "", "", "About $title", "News.uk", start, start + minutes * 60L,
            playlistIdentifier = "Guide"
        )
        runBlocking {
            // Channel 8 has no EPG id, so the guide screen must not list it.
            db.channelDao().insertAll(listOf(
                Channel(7, "News 24", null, "News.uk", "1", "live", null, 0, 1, "2", "Guide"),
                Channel(8, "No Guide", null, null, "1", "live", null, 1, 0, null, "Guide"),
            ))
            // Stored out of order: the screen sorts them by start time.
            db.epgDao().insertEpgEntries(listOf(entry(hour + 3600, 60, "Late Show"), entry(hour - 7200, 60, "Morning News"), entry(hour, 60, "Noon Report")))
        }
        PlaylistStorage().saveSelectedPlaylist(Playlist("Guide", PlaylistType.XTREAM, "http://127.0.0.1:9", "demo", "demo123"))

        val activity = Robolectric.buildActivity(EpgActivity::class.java, Intent(app, EpgActivity::class.java)).setup().get()
        val programmes = activity.findViewById<RecyclerView>(R.id.epgProgramList)
        val channels = activity.findViewById<RecyclerView>(R.id.epgChannelList)
        fun texts(list: RecyclerView, id: Int): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
        }
        // Waits until all three programmes are bound and the first channel row has its now-playing
        // text, both of which are filled by background loads.
        idleUntil { texts(programmes, R.id.epgProgrammeTitle).size == 3 && texts(channels, R.id.epgChannelNow).firstOrNull().orEmpty().isNotEmpty() }

        assertEquals("News 24", activity.findViewById<TextView>(R.id.epgChannelTitle).text.toString())
        assertEquals(listOf("Morning News", "Noon Report", "Late Show"), texts(programmes, R.id.epgProgrammeTitle))
        // Only channels with an EPG id are listed, each with the programme on air.
        assertEquals(listOf("News 24"), texts(channels, R.id.epgChannelName))
        // Noon Report runs from the hour to an hour later, and it is the only entry that covers
        // now.
        assertTrue(texts(channels, R.id.epgChannelNow).single().endsWith("Noon Report"))

        // The finished programme of an archive channel plays from the archive.
        programmes.getChildAt(0).performClick()
        val started = shadowOf(app).nextStartedActivity
        // Morning News started at hour - 7200. Its start is formatted in local time, and the link
        // carries a duration of 60 minutes and stream id 7.
        val start = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm", Locale.US).format(Instant.ofEpochSecond(hour - 7200).atZone(ZoneId.systemDefault()))
        assertEquals("http://127.0.0.1:9/timeshift/demo/demo123/60/$start/7.ts", started.getStringExtra("STREAM_URL"))
        assertTrue(started.getBooleanExtra("IS_ARCHIVE", false))
        assertEquals("News 24 - Morning News", started.getStringExtra("CHANNEL_NAME"))
    }
}
