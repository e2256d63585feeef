package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Stands for Kotlin's read-only collection marker (KMappedMarker) as SliceIterator implements it. */
public interface IteratorMarker extends KMappedMarker {
}
