package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Stands for Kotlin's kotlin.jvm.internal.Lambda (the base of a compiled lambda object with its
 * arity) as the copied lambda classes extend it.
 */
public abstract class FunctionBase<R> extends Lambda<R> {

    public FunctionBase(int arity) {
        super(arity);
    }
}
