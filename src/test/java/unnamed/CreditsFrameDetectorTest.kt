package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The end-credits frame rule both players use (CreditsWatcher on Media3, CaptureFrame kind 1 on VLC). */
@RunWith(RobolectricTestRunner::class)
class CreditsFrameDetectorTest {
    /** A 300x150 frame of [background], the size both detectors grab, with light text on [textRows]. */
    private fun frame(background: Int, vararg textRows: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(background)
        for (row in textRows) for (y in row until row + 4) for (x in 90 until 210) bitmap.setPixel(x, y, Color.WHITE)
        return bitmap
    }

    @Test
    fun lightTextLinesOnADarkFrameAreCreditsAndABlackOrABrightFrameIsNot() {
        val credits = frame(Color.BLACK, 40, 60, 80, 100)
        assertTrue(CreditsFrameDetector.isCreditsFrame(credits))
        assertTrue(runBlocking { CaptureFrame(credits, null, 1).invoke(this) })
        assertFalse(CreditsFrameDetector.isCreditsFrame(frame(Color.BLACK)))
        assertFalse(CreditsFrameDetector.isCreditsFrame(frame(Color.rgb(200, 190, 170))))
    }
}
