package unnamed;

// Stands for the shrunk helper the copied generated messages call when an UNRECOGNIZED enum value is set.
public final class ProtoErrors {
    private ProtoErrors() {
    }

    public static void unrecognizedValue() {
        throw new IllegalArgumentException("Can't set an unrecognized enum value.");
    }
}
