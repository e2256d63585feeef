package com.garrobex.app.activities

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.Player
import org.robolectric.RuntimeEnvironment
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.models.Channel
import com.garrobex.app.models.WatchedStatus
import com.garrobex.app.models.getWatchedStatus
import com.garrobex.stubs.server.StubServers
import com.tencent.mmkv.MMKV
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Media3 player against the stand-in panel (stubs/server): live play, channel switch, VOD resume and saved position. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private lateinit var servers: StubServers

    @Before fun startPanel() { servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0) }
    @After fun stopPanel() { servers.close() }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in time")
    }

    private fun base() = servers.baseUrl().removeSuffix("/")

    private fun movieIntent(): Intent =
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("STREAM_URL", base() + "/movie/demo/demo123/201.mkv")
            .putExtra("CHANNEL_NAME", "The Last Harbor")
            .putExtra("IS_VOD", true)
            .putExtra("IS_SERIES", false)
            .putExtra("serverUrl", base())
            .putExtra("RAW_SERVER_URL", base())
            .putExtra("username", "demo")
            .putExtra("password", "demo123")
            .putExtra("streamId", 201)
            .putExtra("PLAYLIST_NAME", "Panel")
            .putExtra("CATEGORY_ID", "10")
            .putExtra("DURATION", 6420L)
            .putExtra("CONTAINER_EXTENSION", "mkv")

    private fun liveIntent(streamId: Int): Intent =
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("STREAM_URL", base() + "/live/demo/demo123/$streamId.ts")
            .putExtra("CHANNEL_NAME", "World News HD")
            .putExtra("IS_VOD", false)
            .putExtra("IS_SERIES", false)
            .putExtra("serverUrl", base())
            .putExtra("username", "demo")
            .putExtra("password", "demo123")
            .putExtra("streamId", streamId)
            .putExtra("PLAYLIST_NAME", "Panel")
            .putExtra("CATEGORY_ID", "1")
            .putExtra("EPG_CHANNEL_ID", "WorldNews.uk")

    private fun playingUri(activity: PlayerActivity) =
        activity.playerManager.player?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun movieIsPreparedAndLeavingSavesItsPositionInRecentlyWatched() {
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, movieIntent()).setup()
        val activity = controller.get()
        assertEquals(base() + "/movie/demo/demo123/201.mkv", playingUri(activity))
        val player = activity.playerManager.player!!
        assertTrue(player.playbackState == Player.STATE_BUFFERING || player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED)

        player.seekTo(754_000L)
        controller.pause()
        val dao = activity.database.recentlyWatchedDao()
        idleUntil { runBlocking { dao.getAllRecentlyWatched() }.isNotEmpty() }
        val saved = runBlocking { dao.getAllRecentlyWatched() }
        val item = saved.single()
        assertEquals("Panel_vod_201", item.id)
        assertEquals("vod", item.type)
        assertEquals(754_000L, item.vodPlaybackPosition)
        assertEquals(6_420_000L, item.vodDuration)
        assertEquals(WatchedStatus.IN_PROGRESS, getWatchedStatus(item.vodPlaybackPosition, item.vodDuration))
        // The same position is kept for the resume question of the next start.
        assertEquals(754_000L, MMKV.defaultMMKV().decodeLong("playback_position_201", 0L))
        controller.stop().destroy()
    }

    @Test
    fun movieWithSavedPositionOffersToResumeAndSeeksThere() {
        MMKV.defaultMMKV().encode("playback_position_201", 1_234_000L)
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, movieIntent()).setup().get()
        val player = activity.playerManager.player!!
        assertFalse(player.playWhenReady)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(player.playWhenReady)
        assertEquals(1_234_000L, player.currentPosition)
    }

    @Test
    fun liveChannelPlaysAndChannelUpSwitchesToTheNextInItsCategory() {
        val app = RuntimeEnvironment.getApplication() as GarroBexApplication
        val database = (app.generatedComponent() as AppComponent).database
        runBlocking {
            database.channelDao().insertAll(listOf(
                Channel(101, "World News HD", null, "WorldNews.uk", "1", "live", null, 0, 1, "3", "Panel"),
                Channel(102, "TVP Info", null, "TVPInfo.pl", "1", "live", null, 1, 1, "7", "Panel"),
            ))
        }
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, liveIntent(101)).setup().get()
        assertEquals(base() + "/live/demo/demo123/101.ts", playingUri(activity))
        val player = activity.playerManager.player!!
        val states = mutableListOf(player.playbackState)
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) { states += playbackState }
        })
        idleUntil { Player.STATE_BUFFERING in states || Player.STATE_READY in states }

        idleUntil { activity.channels.size == 2 }
        states.clear()
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        idleUntil { playingUri(activity) == base() + "/live/demo/demo123/102.ts" }
        assertEquals(102, activity.viewModel.getMediaData().streamId)
        assertEquals("TVP Info", activity.viewModel.getMediaData().contentTitle)
        idleUntil { Player.STATE_BUFFERING in states || Player.STATE_READY in states }
    }
}
