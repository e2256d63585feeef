package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Stands for kotlin's Intrinsics checks as the compiled callers name them. */
public final class KotlinChecks {
    private KotlinChecks() {
    }

    /** Throws the error a lateinit property read before it is set gives. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
