/*
 * Watches a playing VLC series episode near its end for credits, polling once per second. Each
 * poll grabs a small frame from the video TextureView and classifies it on Dispatchers.Default.
 * Three positive frames in a row record a credits start on the activity, start its progress
 * runnable and cancel its playback job. The loop stops when a community skip time is known, when
 * the OSD overlay is visible, or when the scope ends.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import com.garrobex.app.activities.PlayerActivityVlc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend inline fun CreditsDetector(coroutineScope: CoroutineScope, activity: PlayerActivityVlc) {
    var reusableBitmap: Bitmap? = null
    var creditsStableCount = 0
    var videoTimeAtDetection = 0L

    while (coroutineScope.isActive) {
        // A value of -1L means no community time is known yet; once one arrives, local detection
        // stops for good.
        if (activity.communitySkipTimeMs != -1L) {
            AppLogger.debug("CreditsDetector (VLC): Wyłączanie lokalnej detekcji - pobrano czas ze społeczności: ${activity.communitySkipTimeMs} ms")
            break
        }

        delay(1000L)
        val mp = activity.mediaPlayer
        if (mp != null && mp.isPlaying && activity.isSeries) {
            // The player's length can be zero or negative before it is known, so the activity's
            // stored duration is used instead.
            val duration = mp.length.takeIf { it > 0L } ?: activity.vodMediaDuration

            val currentTime = mp.time

            if (duration > 0L) {
                val isOsdVisible = activity.binding.osdOverlay.visibility == View.VISIBLE
                if (isOsdVisible) {
                    activity.playbackJob?.cancel()
                    break
                }

                // The window size scales with length. A 3 min video scans from 0, and a 10 min one
                // scans the last 90 s. A 45 min one (2,700,000 ms) gets 10% = 270,000 ms, within
                // the 120,000–420,000 clamp, so the window starts at 2,430,000 ms.
                val minOffsetMs = when {
                    duration / 60_000L < 5 -> 0L
                    duration / 60_000L < 20 -> 90_000L
                    else -> duration.times(0.10).toLong().coerceIn(120_000L, 420_000L)
                }
                val creditsWindowStartMs = (duration - minOffsetMs).coerceAtLeast(0L)

                // Frames before the window and in the final 10 s are skipped. The stable count is
                // kept, so a streak can resume.
                if (currentTime < creditsWindowStartMs || currentTime >= duration - 10_000L) {
                    continue
                }

                val surfaceView = PlayerActivityVlc.findTextureView(activity.binding.videoLayout)
                if (surfaceView == null || !surfaceView.isAvailable) {
                    AppLogger.warn("CreditsDetector (VLC): TextureView nie jest dostępny.")
                    creditsStableCount = 0
                    continue
                }

                val targetWidth = 300
                val targetHeight = 150

                try {
                    // The 300x150 bitmap is recreated only when it is missing, recycled or the
                    // wrong size, so most polls reuse one allocation.
                    if (reusableBitmap == null || reusableBitmap.isRecycled || reusableBitmap.width != targetWidth || reusableBitmap.height != targetHeight) {
                        reusableBitmap?.recycle()
                        reusableBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                    }

                    val bitmapData = reusableBitmap.takeIf { !it.isRecycled } ?: continue

                    surfaceView.getBitmap(bitmapData)

                    if (bitmapData.isRecycled) {
                        creditsStableCount = 0
                        continue
                    }

                    // The player time is read before the capture and becomes the timestamp of this
                    // detection.
                    videoTimeAtDetection = currentTime

                    val hasCreditsNow = withContext(
                        Dispatchers.Default,
                        CaptureFrame(bitmapData, null, 1)
                    )

                    if (hasCreditsNow) {
                        creditsStableCount++
                        AppLogger.debug("CreditsDetector (VLC): Wykryto klatkę napisów ($creditsStableCount/3)")
                    } else {
                        creditsStableCount = 0
                    }

                    // Any negative frame or exception resets the count, so confirmation needs
                    // three consecutive positive polls, about three seconds of playback.
                    if (creditsStableCount >= 3) {
                        AppLogger.info("CreditsDetector (VLC): POTWIERDZONO NAPISY")

                        if (activity.creditsStartMs == -1L) {
                            // The credits start is set only once, 1 s before detection. A
                            // detection at 2,500,000 ms stores 2,499,000 ms, and values are
                            // clamped at 0.
                            val safePastTime = (videoTimeAtDetection - 1000L).coerceAtLeast(0L)
                            activity.creditsStartMs = safePastTime
                        }

                        // The flag keeps the runnable from being started twice. removeCallbacks
                        // drops any queued copy before posting.
                        if (!activity.vodProgressActive) {
                            activity.mainHandler.removeCallbacks(activity.vodProgressRunnable)
                            activity.mainHandler.post(activity.vodProgressRunnable)
                            activity.vodProgressActive = true
                        }

                        activity.playbackJob?.cancel()
                    }
                } catch (e: Exception) {
                    AppLogger.error("Błąd podczas pobierania bitmapy z VLC", e)
                    creditsStableCount = 0
                }
            }
        }
    }
}
