/*
 * Holds a shared atomic counter, a mutex and a buffered flow, and exposes them through
 * suspend-style operations. The counter calls read or bump the AtomicInteger kept in counter.value
 * and return it boxed, never suspending. withTryLock tries to take the mutex without waiting and
 * hands the outcome to block. withLock waits for the mutex, then runs block. Both lock methods are
 * resumable frames: label records which step to continue from, and the frame keeps the lock and
 * flags needed after a resume, so the mutex is released exactly where the step that holds it ends,
 * normally or by exception.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class ConcurrentCounterFlow(name: String) : LockCoordinator {
    @JvmField val mutex: SyncState = SyncState()
    @JvmField val counter: AtomicIntegerHolder = AtomicIntegerHolder(2)
    @JvmField val flow: BufferedFlow = BufferedFlow(BufferSettings(2, 1, null), 5)

    override fun incrementAndGet(continuation: ContinuationBase): Any {
        // Casting counter.value to AtomicInteger throws ClassCastException if the holder carries
        // another type; the result is boxed because the interface returns Any, and the
        // continuation goes unused since nothing suspends.
        return Integer((counter.value as AtomicInteger).incrementAndGet())
    }

    override fun updates(): Flow {
        return flow
    }

    override fun withTryLock(block: SuspendFunction2<Boolean, Continuation3<Any?>, Any?>, continuation: Continuation3<Any?>): Any? {
        // A set sign bit marks a continuation that is being resumed
        val frame: ContinuationSource
        if (continuation is ContinuationSource && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            // Subtracting Int.MIN_VALUE clears the marker bit so label is back to a plain step
            // number; any other continuation gets a fresh frame wrapping it.
            frame.label = continuation.label - Int.MIN_VALUE
        } else {
            frame = ContinuationSource(this, continuation)
        }
        var result: Any? = frame.result
        val locked: Boolean
        val lock: Mutex2
        when (frame.label) {
            0 -> {
                ResultsKt.throwOnFailure(result)
                val mutex: SyncState = this.mutex
                // tryAcquire does not wait: when it returns false, block still runs, but without
                // the lock, and no release follows.
                locked = mutex.tryAcquire()
                try {
                    // Lock and flag are stored before block runs so that step 1 can release the
                    // same lock if block suspends and resumes later.
                    frame.guard = mutex
                    frame.flag = locked
                    frame.label = 1
                    result = block.invoke(locked, frame)
                } catch (e: Throwable) {
                    if (locked) {
                        mutex.release(null)
                    }
                    throw e
                }
                // A suspended block keeps the lock held; it is released only when the frame
                // resumes at step 1.
                if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result
                }
                lock = mutex
            }
            1 -> {
                locked = frame.flag
                lock = frame.guard
                try {
                    // A failed resumption of block rethrows its exception, releasing the lock
                    // first only if it was actually taken.
                    ResultsKt.throwOnFailure(result)
                } catch (e: Throwable) {
                    if (locked) {
                        lock.release(null)
                    }
                    throw e
                }
            }
            else -> {
                Failures.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Shared release point for both the immediate-completion path and the resumed path.
        if (locked) {
            lock.release(null)
        }
        return result
    }

    override fun currentCount(continuation: Continuation3<Any?>): Any {
        return Integer((counter.value as AtomicInteger).get())
    }

    override fun withLock(block: SuspendFunction1<Continuation3<Any?>, Any?>, continuation: Continuation3<Any?>): Any? {
        // A set sign bit marks a continuation that is being resumed
        val frame: ScopedState
        if (continuation is ScopedState && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label = continuation.label - Int.MIN_VALUE
        } else {
            frame = ScopedState(this, continuation)
        }
        var result: Any? = frame.result
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var action: SuspendFunction1<Continuation3<Any?>, Any?> = block
        val lock: Mutex2
        when (frame.label) {
            0 -> {
                ResultsKt.throwOnFailure(result)
                // The block is saved in the frame so it can still be run if acquire suspends and
                // step 1 resumes.
                frame.block = action
                val mutex: SyncState = this.mutex
                lock = mutex
                frame.lock = mutex
                frame.label = 1
                // If acquire suspends, label is already 1, so the resume skips straight to running
                // the block with the lock held.
                if (mutex.acquire(frame) === suspended) {
                    return suspended
                }
            }
            1 -> {
                lock = frame.lock
                @Suppress("UNCHECKED_CAST")
                action = frame.block as SuspendFunction1<Continuation3<Any?>, Any?>
                ResultsKt.throwOnFailure(result)
            }
            2 -> {
                // At step 2 the block slot holds the lock instead of the block (stored below),
                // hence the cast to Mutex2.
                val held = frame.block as Mutex2
                try {
                    ResultsKt.throwOnFailure(result)
                } catch (e: Throwable) {
                    held.release(null)
                    throw e
                }
                held.release(null)
                return result
            }
            else -> {
                Failures.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            // The block slot is reused for the lock and the lock slot cleared; label 2 makes the
            // resume after a suspended block release that lock.
            frame.block = lock
            frame.lock = null
            frame.label = 2
            result = action.invoke(frame)
            if (result === suspended) {
                return suspended
            }
        } catch (e: Throwable) {
            // If block throws before suspending, the lock is released and the exception rethrown
            // so the mutex never stays held.
            lock.release(null)
            throw e
        }
        lock.release(null)
        return result
    }
}
