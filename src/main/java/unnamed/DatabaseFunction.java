package unnamed;

import kotlin.jvm.functions.Function1;

/** Stands for kotlin's Function1 (a one-argument function or callback) as the copied code names it. */
public interface DatabaseFunction extends Function1<Object, Object> {
}
