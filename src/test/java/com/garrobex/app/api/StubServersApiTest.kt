/*
 * Calls the app's own API clients, the TMDB client and FixedHosts-mapped addresses against one set
 * of stub servers shared by the whole class, and checks that each answer matches the panel data
 * file. The companion starts the servers once, publishes their host setting and the panel's TMDB
 * key as system properties, and clears both after the last test. Each read of api builds a fresh
 * client for the base URL, so tests share no client state.
 */
package com.garrobex.app.api

import android.app.Application
import com.garrobex.app.models.XmltvParser
import com.garrobex.app.models.XmltvProgramme
import com.garrobex.stubs.server.StubServers
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.nio.file.Path
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ApiClientFactory
import unnamed.FixedHosts

/** The app's own clients (ApiClientFactory, FixedHosts) against the stand-in servers of stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StubServersApiTest {
    companion object {
        private const val U = "demo"
        private const val P = "demo123"
        private lateinit var servers: StubServers

        @BeforeClass @JvmStatic
        fun start() {
            servers = StubServers.start(Path.of("stubs/server/data/panel.json"), 0, 0)
            // Set only after the servers start, since both values come from the running servers.
            System.setProperty("garrobex.hosts", servers.hostsSetting())
            System.setProperty("garrobex.tmdb.key", servers.panel.tmdbKey())
        }

        @AfterClass @JvmStatic
        fun stop() {
            servers.close()
            System.clearProperty("garrobex.hosts")
            System.clearProperty("garrobex.tmdb.key")
        }
    }

    /**
     * A new client on every read, given the base URL without its trailing slash; other calls below
     * pass it with the slash through createService and forServer.
     */
    private val api get() = ApiClientFactory.create(servers.baseUrl().removeSuffix("/"))

    @Test
    fun loginGivesTheAccountStatusAndAWrongPasswordIsRefused() {
        assertEquals("Active", api.login(U, P, "").execute().body()!!.user_info!!.status)
        // olduser is a second account in the data file, and its status is Expired.
        assertEquals("Expired", ApiClientFactory.createService(servers.baseUrl()).login("olduser", "old123", "").execute().body()!!.user_info!!.status)
        val refused = api.login(U, "wrong", "").execute()
        // A wrong password still returns a body with user_info, only with a null status, whereas a
        // list call with that password answers 401.
        assertNull(refused.body()!!.user_info!!.status)
        assertEquals(401, api.getLiveCategories(U, "wrong").execute().code())
    }

    @Test
    fun listsComeFromTheDataFileWithAndWithoutCategory() {
        assertEquals(listOf("News", "Sport", "Kids"), api.getLiveCategories(U, P).execute().body()!!.map { it.categoryName })
        val channels = api.getChannels(U, P, null).execute().body()!!
        assertEquals(listOf(101, 102, 103, 104), channels.map { it.stream_id })
        // Both the guide channel id and the archive duration are compared as strings.
        assertEquals(listOf("WorldNews.uk", "3"), listOf(channels[0].epg_channel_id, channels[0].tv_archive_duration))
        // Category "2" narrows the four channels to one; null returns all of them.
        assertEquals(listOf("Sport Arena 1"), api.getChannels(U, P, "2").execute().body()!!.map { it.name })
        assertEquals(listOf("10", "11"), api.getVodCategories(U, P).execute().body()!!.map { it.categoryId })
        assertEquals(listOf(201, 202, 203), api.getVodStreams(U, P, null).execute().body()!!.map { it.stream_id })
        assertEquals(listOf("mkv", "mp4"), api.getVodStreams(U, P, "10").execute().body()!!.map { it.container_extension })
        assertEquals(listOf("Drama", "Documentary"), api.getSeriesCategories(U, P).execute().body()!!.map { it.categoryName })
        assertEquals(listOf(301, 302), ApiClientFactory.forServer(servers.baseUrl()).getSeries(U, P, null).execute().body()!!.map { it.series_id })
        assertEquals(listOf("Wild Coasts"), api.getSeries(U, P, "21").execute().body()!!.map { it.name })
    }

    @Test
    fun seriesAndVodInfo() {
        val series = api.getSeriesInfo(U, P, 301).execute().body()!!
        assertEquals("Northern Lines", series.info!!.name)
        // Episodes are keyed by season number as a string; season 2 holds one episode of 2,760 s,
        // which is 46 minutes.
        assertEquals(listOf("30101", "30102"), series.episodes!!["1"]!!.map { it.id })
        assertEquals(2760L, series.episodes!!["2"]!!.single().info!!.duration_secs)
        val vod = api.getVodInfo(U, P, 201).execute().body()!!
        assertEquals("The Last Harbor", vod.info!!.name)
        assertTrue(vod.info!!.description!!.startsWith("A harbour master"))
        // An unknown id answers 404 rather than an empty body.
        assertEquals(404, api.getVodInfo(U, P, 999).execute().code())
    }

    @Test
    fun tmdbSearchesAnswerFromTheDataFile() = runBlocking {
        val tmdb = ApiClientFactory.tmdb()
        val movies = tmdb.searchMovie(ApiClientFactory.tmdbApiKey, "harbor", "en-US").body()!!
        assertEquals(2, movies.totalResults)
        // Results are untyped, so the first one is read as a map.
        assertEquals("/harbor.jpg", (movies.results!!.first() as Map<*, *>)["poster_path"])
        assertEquals(1, tmdb.searchSeries(ApiClientFactory.tmdbApiKey, "Północne", "pl-PL").body()!!.totalResults)
        assertEquals(401, tmdb.searchMovie("wrong-key", "harbor", "en-US").code())
    }

    @Test
    fun fixedHostsReachTheStandIns() {
        // FixedHosts.url maps the address the app uses to one the test can reach; the download
        // must return exactly the 100,000 bytes requested.
        assertEquals(100_000, URL(FixedHosts.url("https://speed.cloudflare.com/__down?bytes=100000")).readBytes().size)
        val up = URL(FixedHosts.url("https://speed.cloudflare.com/__up")).openConnection() as HttpURLConnection
        up.doOutput = true
        up.outputStream.use { it.write(ByteArray(1024)) }
        // The upload endpoint answers with the number of bytes it received, 1024.
        assertEquals("1024", up.inputStream.reader().readText())
        val (host, port) = FixedHosts.address("1.1.1.1", 443)
        // A plain TCP connect to the mapped host and port must succeed within 2,000 ms.
        Socket().use { it.connect(InetSocketAddress(host, port), 2000) }
        // The EPG source's gzip file goes through the app's own XMLTV parser.
        val programmes = mutableListOf<XmltvProgramme>()
        // One day in ms: 86,400,000.
        val day = 86_400_000L
        runBlocking {
            GZIPInputStream(URL(FixedHosts.url("https://epgshare01.online/epgshare01/epg_ripper_PL1.xml.gz")).openStream()).use {
                // Only the two listed channel ids are asked for, and each parsed batch is appended
                // to programmes.
                XmltvParser.parseStream(it, 1000, day, day, day, setOf("TVPInfo.pl", "SportArena1.pl"), emptySet()) { batch -> programmes += batch }
            }
        }
        // Set equality means both channels yielded programmes and no other channel did.
        assertEquals(setOf("TVPInfo.pl", "SportArena1.pl"), programmes.map { it.channelId }.toSet())
        assertTrue(programmes.any { it.title == "Gość Wydarzeń" })
    }
}
