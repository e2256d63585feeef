/*
 * Tears down a VLC player in a fixed order: stop the media player, run a main-thread step built
 * from onEventListenerError, run the release step for the player, then release LibVLC. Each
 * off-main step goes to teardownExecutor.runTask when an executor is given, and to
 * AppDispatchers.runNamed otherwise. A failure in any step is held back until finally has run,
 * then rethrown to the caller.
 */
package unnamed

import android.os.Handler
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

/**
 * Stops and releases the [MediaPlayer] and the [LibVLC] instance, through [teardownExecutor] when one
 * is given. Afterwards the executor is shut down, the completion step runs on the main thread and the
 * elapsed time is logged, also when a step failed.
 */
suspend fun TeardownVlcPlayerAsync(
    backgroundScope: CoroutineScope,
    mediaPlayer: MediaPlayer?,
    teardownExecutor: GatedExecutor?,
    libVlc: LibVLC?,
    onEventListenerError: DelayedAction,
    mainHandler: Handler,
    teardownCompleted: DelayedAction,
    onTeardownComplete: FlagAction,
) {
    // System.nanoTime is monotonic, so the elapsed time is unaffected by wall-clock changes.
    val start = System.nanoTime()
    var teardownFailure: Throwable? = null
    try {
        // A null player skips both player steps, but LibVLC is still released.
        mediaPlayer?.let { player ->
            if (teardownExecutor != null) {
                teardownExecutor.runTask(
                    "MediaPlayer.stop(async-finish,offgate)",
                    MediaPlayerStopAction(backgroundScope, player, 3),
                )
            } else {
                AppDispatchers.runNamed(
                    "MediaPlayer.stop(async-finish)",
                    SuspendLambdaWrapper(
                        MediaPlayerStopAction(backgroundScope, player, 3),
                        null,
                        2,
                    ),
                )
            }
        }
        // withContext suspends until this main-thread step finishes, so it always sits between the
        // stop and the release step.
        withContext(
            Dispatchers.Main,
            TeardownCoroutine(onEventListenerError, null, 15),
        )
        mediaPlayer?.let { player ->
            if (teardownExecutor != null) {
                teardownExecutor.runTask(
                    "MediaPlayer.release(async-finish,offgate)",
                    MediaPlayerStopAction(backgroundScope, player, 4),
                )
            } else {
                AppDispatchers.runNamed(
                    "MediaPlayer.release(async-finish)",
                    SuspendLambdaWrapper(
                        MediaPlayerStopAction(backgroundScope, player, 4),
                        null,
                        3,
                    ),
                )
            }
        }
        libVlc?.let { vlc ->
            if (teardownExecutor != null) {
                teardownExecutor.runTask(
                    "LibVLC.release(async-finish,offgate)",
                    CountDownAction(backgroundScope, vlc),
                )
            } else {
                AppDispatchers.runNamed(
                    "LibVLC.release(async-finish)",
                    SuspendLambdaWrapper(CountDownAction(backgroundScope, vlc), null, 4),
                )
            }
        }
    } catch (t: Throwable) {
        // Catching Throwable also catches cancellation. The error is rethrown after finally, not
        // swallowed.
        teardownFailure = t
    } finally {
        // ExecutorService.shutdown refuses new tasks but lets already submitted ones run to
        // completion.
        if (teardownExecutor != null) {
            (teardownExecutor.executor as ExecutorService).shutdown()
        }
        // NonCancellable lets the completion step reach the main thread even when the calling
        // coroutine has been cancelled.
        withContext(
            NonCancellable + Dispatchers.Main,
            BackgroundTask(mainHandler, teardownCompleted, onTeardownComplete, null, 7),
        )

        // Integer division truncates, so 2,900,000 ns logs as 2 ms.
        val elapsedMs = (System.nanoTime() - start) / 1_000_000
        AppLogger.debug("VLC async teardown completed in ${elapsedMs}ms")
    }
    teardownFailure?.let { throw it }
}
