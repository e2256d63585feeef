/*
 * Runs SpeedTestActivity against StubServers. The garrobex.hosts property is set from
 * hostsSetting, which maps host names to the stub's loopback address and port, and stopServers
 * clears it. runTest starts the activity, presses start, and waits for speedTestJob to complete
 * and for the button to be enabled again. The tests then parse the Mbps figures and the ping texts
 * from the binding.
 */
package com.garrobex.app.activities

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.garrobex.stubs.server.StubServers
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The speed test against the stand-in speed-test and ping endpoints of stubs/server. */
@RunWith(RobolectricTestRunner::class)
class SpeedTestActivityTest {
    private lateinit var servers: StubServers

    @Before fun startServers() { servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0) }

    @After fun stopServers() {
        servers.close()
        System.clearProperty("garrobex.hosts")
    }

    /** Runs main-thread work until the condition holds (the transfers and pings run on IO threads). */
    private fun idleUntil(condition: () -> Boolean) {
        // Polls for up to 30 seconds, checking after each idle, and throws instead of returning so
        // that a hang fails the test.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in time")
    }

    private fun runTest(): SpeedTestActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SpeedTestActivity::class.java)
            .putExtra("serverUrl", servers.baseUrl())
        val activity = Robolectric.buildActivity(SpeedTestActivity::class.java, intent).setup().get()
        activity.binding.startTestButton.performClick()
        // The button must be disabled while a run is in progress.
        assertTrue(!activity.binding.startTestButton.isEnabled)
        idleUntil { activity.speedTestJob?.isCompleted == true }
        // Waited for separately, because job completion alone does not show that the button is
        // enabled again.
        idleUntil { activity.binding.startTestButton.isEnabled }
        return activity
    }

    /**
     * Takes the number before " Mbps", so "Download: 12.5 Mbps" gives 12.5. A text without a rate
     * throws with that text in the message.
     */
    private fun mbps(row: TextView): Double =
        Regex("([0-9.]+) Mbps").find(row.text)?.groupValues?.get(1)?.toDouble() ?: error("no rate in '${row.text}'")

    @Test
    fun measuresDownloadAndUploadAndShowsPings() {
        System.setProperty("garrobex.hosts", servers.hostsSetting())
        val activity = runTest()
        assertTrue(activity.binding.downloadResultTextView.text.startsWith("Download: "))
        assertTrue(mbps(activity.binding.downloadResultTextView) > 0.0)
        assertTrue(mbps(activity.binding.uploadResultTextView) > 0.0)
        // The ping rows are polled, since they may still change after runTest returns.
        idleUntil {
            activity.binding.pingResultTextView.text.matches(Regex("\\d+ ms")) &&
                activity.binding.generalPingResultTextView.text.matches(Regex("General ping: \\d+ ms")) &&
                activity.binding.jitterResultTextView.text.matches(Regex("Jitter: \\d+ ms"))
        }
    }

    @Test
    fun unreachableFirstProviderFallsBackToTheNext() {
        // speed.cloudflare.com (first download provider and the upload endpoint) points at a closed port.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        // Only the first provider's mapping is moved to the closed port; every other host still
        // reaches the stub.
        System.setProperty("garrobex.hosts", servers.hostsSetting()
            .replace("speed.cloudflare.com=127.0.0.1:${servers.port()}", "speed.cloudflare.com=127.0.0.1:$closedPort"))
        val activity = runTest()
        assertTrue(mbps(activity.binding.downloadResultTextView) > 0.0)
        // Download must still get a rate from the next provider, while upload, which uses the
        // moved host, must report unavailable.
        assertEquals("Upload: unavailable", activity.binding.uploadResultTextView.text.toString())
    }
}
