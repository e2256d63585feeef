package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Stands for Kotlin's two-argument function type (kotlin.jvm.functions.Function2) as the copied
 * lambda classes implement it; a suspend lambda takes its continuation as the last argument.
 */
public interface SuspendFunction2<P1, P2, R> extends Function2<P1, P2, R> {
}
