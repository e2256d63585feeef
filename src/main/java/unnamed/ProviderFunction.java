package unnamed;

import kotlin.jvm.functions.Function0;

/** Stands for kotlin's Function0 (invoke() with no argument) as the copied classes implement it. */
public interface ProviderFunction<R> extends Function0<R> {
}
