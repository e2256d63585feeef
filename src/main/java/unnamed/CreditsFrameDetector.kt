package unnamed

import android.graphics.Bitmap
import android.graphics.Color

/**
 * The frame check of both players' end-credits detection (CreditsWatcher on Media3, CreditsDetector
 * through CaptureFrame kind 1 on VLC): whether [frame], a small copy of the video picture, looks like
 * end credits, i.e. light text on a dark background. Every fourth pixel of every fourth row is
 * sampled: at least 80% of them must be dark and between 0.3% and 20% bright (text); a frame with no
 * bright pixel (a black screen) or with too much light is not credits.
 */
object CreditsFrameDetector {
    private const val SAMPLE_STEP = 4
    private const val DARK_LUMA = 40
    private const val BRIGHT_LUMA = 170
    private const val MIN_DARK_SHARE = 0.80
    private const val MIN_TEXT_SHARE = 0.003
    private const val MAX_TEXT_SHARE = 0.20

    fun isCreditsFrame(frame: Bitmap): Boolean {
        if (frame.isRecycled || frame.width == 0 || frame.height == 0) return false
        var sampled = 0
        var dark = 0
        var bright = 0
        for (y in 0 until frame.height step SAMPLE_STEP) {
            for (x in 0 until frame.width step SAMPLE_STEP) {
                val pixel = frame.getPixel(x, y)
                // Rec. 601 luma, 0..255.
                val luma = (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000
                sampled++
                if (luma < DARK_LUMA) dark++ else if (luma > BRIGHT_LUMA) bright++
            }
        }
        val darkShare = dark.toDouble() / sampled
        val brightShare = bright.toDouble() / sampled
        return darkShare >= MIN_DARK_SHARE && brightShare >= MIN_TEXT_SHARE && brightShare <= MAX_TEXT_SHARE
    }
}
