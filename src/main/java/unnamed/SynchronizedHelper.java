// Stands for Guava's AggregateFutureState.SynchronizedAtomicHelper, the fallback when field updaters cannot be made.
package unnamed;

public final class SynchronizedHelper extends ConsentInformations {
}
