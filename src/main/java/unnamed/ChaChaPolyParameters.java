/*
 * Parameters for a ChaCha20-Poly1305 key whose only state is its variant. Any variant other than
 * DEFAULT requires a key id, and two instances are equal exactly when their variants are the same
 * constant.
 */
package unnamed;

import j$.util.Objects;

public final class ChaChaPolyParameters extends KeyParameters {

    public final ChaChaPolyVariant variant;

    public ChaChaPolyParameters(ChaChaPolyVariant variant) {
        this.variant = variant;
    }

    @Override

    public final boolean hasIdRequirement() {
        return variant != ChaChaPolyVariant.DEFAULT;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ChaChaPolyParameters)) {
            return false;
        }
        ChaChaPolyParameters that = (ChaChaPolyParameters) o;
        return that.variant == variant;
    }

    @Override
    public final int hashCode() {
        // The class literal is hashed along with the variant.
        return Objects.hash(ChaChaPolyParameters.class, variant);
    }

    @Override
    public final String toString() {
        return StringConcat.concat("ChaCha20Poly1305 Parameters (variant: ", String.valueOf(variant), ")");
    }

}
