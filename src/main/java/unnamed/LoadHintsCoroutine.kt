/*
 * Suspend lambda that turns a collector and a start position into a stream of hints for one load
 * type. Step 0 takes the detector's lock, suspending if needed, and step 1 resumes after that
 * wait. Still under the lock, the load type's status in the detector's store is checked: NONE
 * yields an empty flow, and anything not Loaded is marked PENDING. The lock is released before the
 * hint channel is chosen from owner.hints and wrapped with skipping, and the result is collected
 * into the collector. Step 2 only finishes after a suspended collect.
 */
package unnamed

class LoadHintsCoroutine(completion: Continuation2<Any?>, @JvmField val owner: HintsOwner, @JvmField val loadType: LoadType) :
    SuspendLambdaBase(3, completion), SuspendFunction3<FlowCollector, Any?, Continuation2<Any?>, Any?> {

    internal var position: Int = 0
    private var collector: Any? = null
    /**
     * Holds the raw input on entry; from step 1 on the same slot holds the detector, so it is cast
     * differently per step.
     */
    internal var input: Any? = null
    internal var heldLock: Any? = null
    internal var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val done = UnitMarker.INSTANCE
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val position: Int
        val heldLock: Mutex2
        val detector: CreditsDetector
        val collector: FlowCollector
        when (this.label) {
            0 -> {
                ResultsKt.throwOnFailure(result)
                collector = this.collector as FlowCollector
                position = (this.input as Number).toInt()
                detector = this.owner.detector
                val lock: SyncState = detector.lock
                heldLock = lock
                this.collector = collector
                this.input = detector
                this.heldLock = heldLock
                this.position = position
                this.label = 1
                // label is 1 before acquire, so if acquire suspends, the resume restores the saved
                // locals and continues into the store check.
                if (lock.acquire(this) === suspended) {
                    return suspended
                }
            }
            1 -> {
                position = this.position
                heldLock = this.heldLock as Mutex2
                detector = this.input as CreditsDetector
                collector = this.collector as FlowCollector
                ResultsKt.throwOnFailure(result)
            }
            2 -> {
                ResultsKt.throwOnFailure(result)
                return done
            }
            else -> {
                Failures.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val flow: Flow = run {
            try {
                val store = detector.state.store
                // The finally below releases the lock on every path, including this early return
                // of an empty flow.
                if (store.get(this.loadType) == Status.NONE) {
                    return@run ArrayFlow(arrayOf<HintItem>())
                }
                // A Loaded status is left untouched; every other non-NONE status is overwritten
                // with PENDING.
                if (store.get(this.loadType) !is Loaded) {
                    store.set(this.loadType, Status.PENDING)
                }
            } finally {
                heldLock.release(null)
            }
            val hintsState = this.owner.hints.value as LoadHints
            // Ordinal 1 picks the first channel of the hints pair and ordinal 2 the second; any
            // other ordinal, such as 0, reaches throwIllegalArgument.
            val hints = when (this.loadType.ordinal) {
                1 -> (hintsState.first as HintChannel).flow
                2 -> (hintsState.second as HintChannel).flow
                else -> {
                    Failures.throwIllegalArgument("invalid load type for hints")
                    null
                }
            }
            // One leading hint is skipped only for a non-zero position: position 3 gives
            // skip(hints, 1) wrapped as SkipFlow(…, 3, 1), position 0 gives skip(hints, 0).
            SkipFlow(Flows.skip(hints, if (position != 0) 1 else 0), position, 1)
        }
        // References are cleared before collecting and label set to 2, so a resume after a
        // suspended collect ends in step 2 returning done.
        this.collector = null
        this.input = null
        this.heldLock = null
        this.label = 2
        // A collector that is an ErrorSignal gets its stored error thrown instead of receiving
        // values.
        if (collector is ErrorSignal) {
            throw collector.error
        }
        val collected = flow.collect(collector, this)
        return if (collected === suspended) suspended else done
    }

    override fun invoke(p1: FlowCollector, p2: Any?, p3: Continuation2<Any?>): Any? {
        // Each invocation builds a new instance, so concurrent calls never share frame state; the
        // arguments are stored and step 0 runs at once.
        val co: LoadHintsCoroutine = LoadHintsCoroutine(p3, this.owner, this.loadType)
        co.collector = p1
        co.input = p2
        return co.invokeSuspend(UnitMarker.INSTANCE)
    }
}
