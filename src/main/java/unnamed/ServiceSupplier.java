/*
 * Factory that builds a new service on each create call and picks one of two services by the kind
 * its constructor set. The three supplier fields change role with kind: for kind 0 they yield a
 * context, a configuration and a retry policy, and for kind 1 an adapter, a policy and a keystore
 * name.
 */
package unnamed;

import android.content.Context;

public final class ServiceSupplier implements ValueProvider {
    public final int kind;
    public final yj9Supplier contextSupplier;
    public final DataSupplier dataSupplier;
    public final PolicySupplier idSupplier;

    /**
     * Sets kind 1; its argument order differs from the kind 0 constructor, which takes the context
     * supplier first.
     */
    public ServiceSupplier(yj9Supplier dataSupplier, PolicySupplier idSupplier, yj9Supplier contextSupplier) {
        this.kind = 1;
        this.dataSupplier = dataSupplier;
        this.idSupplier = idSupplier;
        this.contextSupplier = contextSupplier;
    }

    @Override
    public final Object create() {
        int kind = this.kind;
        yj9Supplier contextSupplier = this.contextSupplier;
        PolicySupplier idSupplier = this.idSupplier;
        DataSupplier dataSupplier = this.dataSupplier;
        // Each call queries every supplier again and constructs a new service object.
        switch (kind) {
            case 0:
                Context context = (Context) contextSupplier.create();
                // For kind 0 the data supplier must be a ConfigSupplier, or the cast fails.
                Configuration configurations = ((ConfigSupplier) dataSupplier).provide();
                RequestPolicy retry = idSupplier.provide();
                return new ConfiguredService(0, context, configurations, retry);
            default:
                ServiceAdapter adapter = (ServiceAdapter) dataSupplier.create();
                RequestPolicy policy = idSupplier.provide();
                String keystoreName = (String) contextSupplier.create();
                return new NamedService(adapter, policy, keystoreName);
        }
    }

    public ServiceSupplier(yj9Supplier contextSupplier, DataSupplier dataSupplier, PolicySupplier idSupplier) {
        this.kind = 0;
        this.contextSupplier = contextSupplier;
        this.dataSupplier = dataSupplier;
        this.idSupplier = idSupplier;
    }
}
