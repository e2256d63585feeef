// The renderer, lifecycle and speed-probe kinds (1-3) of the first commit's CreditsWatcher, moved out
// unchanged; not built (kind 0, the Media3 credits detection, is built in CreditsWatcher.kt).
package unnamed

import android.graphics.Bitmap
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.garrobex.app.activities.PlayerActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref

// Each kind runs a different coroutine body; the slots hold the values that body works on.
class CreditsWatcher private constructor(
    val kind: Int,
    val frame: Any?,
    val first: Any?,
    val second: Any?,
    val arg: Any?,
    val block: Any?,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Kind 1 puts the bitmap in frame, the output target in first, the render state in second, the
     * options in arg and the callback in block, and render reads them back from those slots.
     */
    constructor(target: OutputTarget, state: RenderState, options: RenderOptions, callback: RenderCallback, bitmap: Bitmap?) :
        this(1, bitmap, target, state, options, callback)

    /**
     * Kind 2 puts the lifecycle in second, the scope in arg and the action in block, and leaves
     * frame and first null.
     */
    constructor(lifecycle: Lifecycle, scope: CoroutineScope, action: suspend CoroutineScope.() -> Unit) :
        this(2, null, null, lifecycle, scope, action)

    /**
     * Kind 3 puts the writer in frame, the running flag in first, the byte counter in second and
     * the targets in arg.
     */
    constructor(running: AtomicBoolean, writer: WriterLike, bytes: AtomicLong, targets: List<Any?>) :
        this(3, writer, running, bytes, targets, null)

    /**
     * Any kind other than 0, 1 and 2 falls to probeSpeed. Each branch casts its slots, so a slot
     * of the wrong type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> watchCredits(arg as PlayerActivity, scope)
        1 -> render()
        2 -> repeatWhileStarted()
        else -> probeSpeed(scope, first as AtomicBoolean, arg as List<Any?>)
    }

    private suspend fun render(): Any? {
        val target = first as OutputTarget
        // The output target is passed twice as an argument and again as run's receiver. The last
        // argument only records whether a bitmap was given, so a null bitmap gives false.
        return RenderJob(
            target,
            (second as RenderState).content,
            0,
            target,
            arg as RenderOptions,
            block as RenderCallback,
            (frame as Bitmap?) != null
        ).run(target)
    }

    // Runs the block while the lifecycle is at least STARTED and waits until the observer resumes.
    @Suppress("UNCHECKED_CAST")
    private suspend fun repeatWhileStarted() {
        val lifecycle = second as Lifecycle
        // A DESTROYED lifecycle never reaches STARTED again, so the method returns at once without
        // adding an observer.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val launchedJob = Ref.ObjectRef<Job?>()
        val observer = Ref.ObjectRef<LifecycleEventObserver?>()
        try {
            // The coroutine stays suspended here until the observer resumes the continuation or
            // the coroutine is cancelled, and the finally block runs in both cases.
            suspendCancellableCoroutine<Unit> { cont ->
                val state = Lifecycle.State.STARTED
                // For STARTED, upTo gives ON_START and downFrom gives ON_STOP.
                val startEvent = Lifecycle.Event.upTo(state)
                val cancelEvent = Lifecycle.Event.downFrom(state)
                val mutex = Mutex()
                val lifecycleObserver = LifecycleJobObserver(
                    startEvent,
                    launchedJob,
                    arg as CoroutineScope,
                    cancelEvent,
                    cont,
                    mutex,
                    block as suspend CoroutineScope.() -> Unit
                )
                // The observer is kept in the Ref so that the finally block can remove it, even
                // after a cancellation.
                observer.element = lifecycleObserver
                lifecycle.addObserver(lifecycleObserver)
            }
        } finally {
            // Cancelling the launched job here stops the block whenever this coroutine ends, not
            // only on ON_STOP.
            launchedJob.element?.cancel()
            val registered = observer.element
            if (registered != null) {
                lifecycle.removeObserver(registered)
            }
        }
    }

    suspend fun probeSpeed(scope: CoroutineScope, flag: java.util.concurrent.atomic.AtomicBoolean, aggregatedSpeeds: List<Any?>) {
        while (flag.get() && scope.isActive) {
            try {
                (frame as WriterLike).downloadStream(second as AtomicLong, flag, aggregatedSpeeds)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it ends the loop instead of being handled as a
                // stream error.
                throw e
            } catch (e: Exception) {
                // An error thrown after the flag is cleared is neither logged nor waited on, and
                // the loop condition then ends the probe. While the flag is set, a failed stream
                // waits 400 ms before the next try.
                if (flag.get()) {
                    AppLogger.warn("Speed test stream error: ${e::class.java.simpleName}")
                    delay(400)
                }
            }
        }
    }
}
