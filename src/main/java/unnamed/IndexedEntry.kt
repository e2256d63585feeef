package unnamed

/** Stands for Kotlin's IndexedValue as IndexedFlowMapper tags a combined flow's value with its flow's index. */
typealias IndexedEntry<T> = IndexedValue<T>
