package unnamed

// Emits the initial value, then each running result of applying transform to the previous result and the next item.
internal suspend fun <T> ScopedCollector<Any?>.collectScan(
    scope: AppVersion,
    items: ItemSequence<T>,
    transform: (Any?, T) -> Any?,
) {
    // The initial value is emitted before any item, so empty items still emit scope once.
    var lastMapped: Any? = scope
    emit(scope)
    for (item in items) {
        lastMapped = transform.invoke(lastMapped, item)
        emit(lastMapped)
    }
}
