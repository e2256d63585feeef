package unnamed;

// Stands for Tink's ChaCha20Poly1305Parameters.Variant as the copy names it; DEFAULT is the variant without an output
// prefix (no key id).
public final class ChaChaPolyVariant {
    public static final ChaChaPolyVariant DEFAULT = new ChaChaPolyVariant("DEFAULT");

    private final String name;

    private ChaChaPolyVariant(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
