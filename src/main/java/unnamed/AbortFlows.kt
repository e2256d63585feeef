package unnamed

/** The abort a collector throws to end the collection it belongs to (FilteringCollector calls it m). */
fun m(owner: Any): Throwable = AbortFlowException(owner)
