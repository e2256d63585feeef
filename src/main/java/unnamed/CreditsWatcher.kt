/*
 * Polls the Media3 player once a second and looks for end credits during the closing stretch of an
 * episode. It only looks when a next episode exists and auto-next is enabled. Each check copies a
 * small frame from the TextureView and asks CreditsFrameDetector whether it shows credits. Three
 * positive frames in a row trigger the view model's next-episode action and cancel the activity's
 * creditsJob. The public constructor sets kind 0 and stores the activity in arg, which invoke
 * casts back before running the loop. One 300x150 bitmap is reused between checks and recycled
 * when the loop exits for any reason.
 */
package unnamed

import com.garrobex.app.activities.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// The Media3 player's end-credits detection (kind 0); the first commit's other kinds (a renderer, lifecycle's
// repeat-while-started body, a speed probe) are in CreditsWatcherLibraryKinds.kt, out of the build.
class CreditsWatcher private constructor(
    val kind: Int,
    val frame: Any?,
    val first: Any?,
    val second: Any?,
    val arg: Any?,
    val block: Any?,
) : suspend (CoroutineScope) -> Any? {

    constructor(activity: PlayerActivity) : this(0, null, null, null, activity, null)

    override suspend fun invoke(scope: CoroutineScope): Any? = watchCredits(arg as PlayerActivity, scope)

    suspend fun watchCredits(activity: com.garrobex.app.activities.PlayerActivity, scope: kotlinx.coroutines.CoroutineScope) {
        var creditFrames = 0
        var bitmapPool: android.graphics.Bitmap? = null

        try {
            while (scope.isActive) {
                // This check comes before the delay, so the loop stops on the next pass once the
                // next-episode prompt is visible.
                if (activity.viewModel.playerState.value?.showNextEpisode == true) {
                    AppLogger.debug("CreditsDetector: Przycisk już widoczny, zatrzymywanie detekcji.")
                    break
                }

                delay(1000)

                val engine = activity.playerManager.player ?: continue
                if (!engine.isPlaying) continue
                val p = engine.duration
                val d = engine.currentPosition

                // Media3 reports an unknown duration as a negative value, so p <= 0 skips streams
                // whose length is not known yet.
                if (p <= 0 || !activity.viewModel.hasNextEpisode() || !activity.viewModel.playbackSettings().autoNextEnabled) continue

                // Length of the closing part of the episode that is scanned for credits.
                val introEnd = when {
                    // For a 45-minute episode, p is 2,700,000 ms. Fifteen percent of that is
                    // 405,000, which lies inside the clamp, so scanning starts at 2,295,000. A
                    // 10-minute episode gets the last 90 s.
                    p / 60_000 < 5 -> 0L
                    p / 60_000 < 20 -> 90_000L
                    else -> (p * 0.15).toLong().coerceIn(120_000L, 600_000L)
                }
                val creditsStart = if (p - introEnd >= 0) p - introEnd else 0L
                // The scan window ends 10 s before the end. Under 5 minutes creditsStart equals p,
                // so no frame is ever checked.
                if (d < creditsStart || d >= (p - 10_000)) continue

                val textureView = activity.playerView.videoSurfaceView as? android.view.TextureView ?: continue
                val avgWidth = 300
                val avgHeight = 150

                // A new bitmap is allocated only on the first pass or if the target size changes.
                if (bitmapPool == null || bitmapPool.width != avgWidth || bitmapPool.height != avgHeight) {
                    bitmapPool = android.graphics.Bitmap.createBitmap(avgWidth, avgHeight, android.graphics.Bitmap.Config.ARGB_8888)
                }

                // getBitmap(Bitmap) draws the current frame scaled into the given bitmap, so the
                // detector always sees 300x150 pixels.
                val bitmap = textureView.getBitmap(bitmapPool)
                // Pixel analysis runs on Dispatchers.Default, off the caller's thread.
                val isCredits = kotlinx.coroutines.withContext(Dispatchers.Default) {
                    CreditsFrameDetector.isCreditsFrame(bitmap)
                }

                if (isCredits) {
                    creditFrames++
                    AppLogger.debug("CreditsDetector: Wykryto klatkę napisów (${creditFrames}/3)")
                } else {
                    // Any frame without credits resets the run, so the three detections must be
                    // consecutive, about 3 s of playback.
                    creditFrames = 0
                }

                if (creditFrames >= 3) {
                    AppLogger.info("CreditsDetector: POTWIERDZONO NAPISY - Wymuszam przycisk Next Episode")
                    activity.viewModel.triggerNextEpisode()
                    activity.creditsJob?.cancel()
                }
            }
        } finally {
            // Runs on cancellation too, releasing the pooled bitmap's pixel memory.
            bitmapPool?.recycle()
        }
    }
}
