package unnamed;

/**
 * Stands for Kotlin's kotlin.jvm.internal.Intrinsics as the copied classes name it in package
 * unnamed (AbstractBaseComponent extends it, so the constructor is not private); the checks
 * delegate to the real Intrinsics.
 */
public class Intrinsics {

    protected Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    // StringValue calls the equality check under the short name b.
    public static boolean b(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
