/*
 * Immutable value holding an address list, required attributes and an optional load-balancing
 * config; it is compared, hashed and printed by all three fields.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ResolvedAddresses {
    public final List addresses;
    public final ri attributes;
    public final Object loadBalancingPolicyConfig;
    public ResolvedAddresses(List list, ri attribute, Object object) {
        Checks.checkNotNull(list, "addresses");
        // The list is copied before it is wrapped, so later changes to the caller's list never
        // show through.
        this.addresses = DesugarCollections.unmodifiableList(new ArrayList<>(list));
        Checks.checkNotNull(attribute, "attributes");
        this.attributes = attribute;
        // The config gets no null check and may be null.
        this.loadBalancingPolicyConfig = object;
    }
    @Override
    public final boolean equals(Object obj) {
        // instanceof also rejects null.
        if (!(obj instanceof ResolvedAddresses)) {
            return false;
        }
        ResolvedAddresses other = (ResolvedAddresses) obj;
        return yl6.g(this.addresses, other.addresses)
                && yl6.g(this.attributes, other.attributes)
                && yl6.g(this.loadBalancingPolicyConfig, other.loadBalancingPolicyConfig);
    }
    @Override
    public final int hashCode() {
        // Arrays.hashCode accepts null elements, so a null config still hashes.
        return Arrays.hashCode(new Object[]{this.addresses, this.attributes, this.loadBalancingPolicyConfig});
    }
    @Override
    public final String toString() {
        xi helper = Checks.toStringHelper(this);
        helper.c(this.addresses, "addresses");
        helper.c(this.attributes, "attributes");
        helper.c(this.loadBalancingPolicyConfig, "loadBalancingPolicyConfig");
        return helper.toString();
    }
}
