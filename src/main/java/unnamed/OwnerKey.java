/*
 * Pairs an OwnerType with a name; two keys are equal when the owner is the same object and the
 * names are equal.
 */
package unnamed;

public final class OwnerKey {
    public final String name;
    public final OwnerType owner;

    public OwnerKey(OwnerType owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OwnerKey) {
                OwnerKey ownerKey = (OwnerKey) obj;
                return this.owner == ownerKey.owner && this.name.equals(ownerKey.name);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // identityHashCode matches the identity test on owner in equals; a null name throws here
        // and in equals.
        return this.name.hashCode() + (System.identityHashCode(this.owner) * 31);
    }
}
