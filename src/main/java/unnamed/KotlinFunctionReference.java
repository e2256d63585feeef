package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** Stands for kotlin's FunctionReferenceImpl, the base of a compiled function reference (CurrentDeviceProfileRef). */
public abstract class KotlinFunctionReference extends FunctionReferenceImpl {
    public KotlinFunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
