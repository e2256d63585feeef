package unnamed

import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The frame check of the VLC credits detection (CreditsDetector, kind 1), run on a dispatcher:
 * whether [frame] looks like end credits, by the rule of CreditsFrameDetector.isCreditsFrame.
 */
class CaptureFrame(
    private val frame: Bitmap,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        require(kind == KIND_CREDITS) { "CaptureFrame kind $kind" }
        return CreditsFrameDetector.isCreditsFrame(frame)
    }

    companion object {
        const val KIND_CREDITS = 1
    }
}
