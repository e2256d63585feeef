package unnamed;

/** Stands for Kotlin's Intrinsics.areEqual as CreationExtras calls it. */
public final class ObjectChecks {

    private ObjectChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
