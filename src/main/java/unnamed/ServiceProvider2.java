/*
 * Builds a new service object on every get call from a config provider and one source provider;
 * kind picks SessionService, ServerService or ContextService.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;

public final class ServiceProvider2 implements ValueProvider {
    public final int kind;
    public final ConfigProvider configProvider;
    public final SourceProvider sourceProvider;

    public ServiceProvider2(ConfigProvider configProvider, SourceProvider sourceProvider, int i) {
        this.kind = i;
        this.configProvider = configProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new SessionService(this.configProvider.get(), ((TokenSource) this.sourceProvider).get());
            case 1:
                return new ServerService(this.configProvider.get(), (ServerInfo) this.sourceProvider.get());
            default:
                // ContextService gets a fresh empty HashSet on each call, so no two instances
                // share a set.
                return new ContextService((Context) this.sourceProvider.get(), new HashSet(), this.configProvider.get());
        }
    }

    /**
     * This constructor always selects the ContextService kind, and its arguments come in reverse
     * order.
     */
    public ServiceProvider2(SourceProviderImpl sourceProviderImpl, ConfigProvider configProvider) {
        this.kind = 2;
        this.sourceProvider = sourceProviderImpl;
        this.configProvider = configProvider;
    }
}
