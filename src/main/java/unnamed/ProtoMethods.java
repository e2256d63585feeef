package unnamed;

// Stands for the R8 helper that turns an int-unboxed GeneratedMessageLite.MethodToInvoke (ordinal + 1) into its ordinal.
public final class ProtoMethods {
    private ProtoMethods() {
    }

    public static int ordinalOf(int method) {
        return StringBuilderUtils.ordinalOf(method);
    }
}
