/*
 * Restricted suspend lambda that yields the child jobs of one job to a ScopedCollector, one per
 * suspension. Step 0 inspects the job's current state. A single ChildHandleNode yields its child
 * job once, and step 1 then finishes. A ResultHolder with a node queue is walked from the node
 * after its head, emitting each ChildHandleNode's job and suspending after each emission. Step 2
 * restores the head and the last emitted node and continues from its successor. Any other state,
 * or a null queue, ends without output.
 */
package unnamed

class QueueDrainCoroutine(completion: Continuation2<Any?>, @JvmField val job: CancellableJob) :
    RestrictedSuspendLambdaBase(2, completion), SuspendFunction2<ScopedCollector, Continuation2<Any?>, Any?> {

    @JvmField var queue: NodeQueue? = null
    @JvmField var child: ChildHandleNode? = null
    @JvmField var index: Int = 0
    @JvmField var position: Int = 0
    @JvmField var label: Int = 0
    @JvmField var scope: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        val collector = this.scope as ScopedCollector?
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val position: Int
        val index: Int
        val head: NodeQueue?
        var node: Node
        when (this.label) {
            0 -> {
                ResultsKt.throwOnFailure(result)
                // The state is read once; later changes to the job are seen only through the node
                // links walked below.
                val state = this.job.currentState()
                if (state is ChildHandleNode) {
                    val childJob = state.childJob
                    this.scope = null
                    this.label = 1
                    // label is 1 before output, so the resume after this single emission just
                    // completes.
                    collector!!.output(childJob, this)
                    return suspended
                }
                if (state !is ResultHolder) {
                    return UnitMarker.INSTANCE
                }
                // A ResultHolder without a queue yields nothing.
                val list = state.queue() ?: return UnitMarker.INSTANCE
                head = list
                node = list.next() as Node
                index = 0
                position = 0
            }
            1 -> {
                ResultsKt.throwOnFailure(result)
                return UnitMarker.INSTANCE
            }
            2 -> {
                position = this.position
                index = this.index
                val current = this.child
                head = this.queue
                ResultsKt.throwOnFailure(result)
                // Continuing from the successor of the last emitted node means each child is
                // output once.
                node = current!!.nextNode()
            }
            else -> {
                Failures.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Walks the node list and yields the job of every child handle node
        while (node != head) {
            if (node is ChildHandleNode) {
                val childJob = node.childJob
                // Collector, head and current node are saved before suspending so step 2 can pick
                // up the walk.
                this.scope = collector
                this.queue = head
                this.child = node
                this.index = index
                this.position = position
                this.label = 2
                collector!!.output(childJob, this)
                return suspended
            }
            node = node.nextNode()
        }
        return UnitMarker.INSTANCE
    }

    override fun create(value: Any?, completion: Continuation2<Any?>): Continuation2<Any?> {
        // A fresh instance keeps its own walk state; the collector passed in is stored in scope
        // for step 0 to read.
        val co: QueueDrainCoroutine = QueueDrainCoroutine(completion, this.job)
        co.scope = value
        return co
    }

    override fun invoke(p1: ScopedCollector, p2: Continuation2<Any?>): Any? {
        return (create(p1, p2) as QueueDrainCoroutine).invokeSuspend(UnitMarker.INSTANCE)
    }
}
