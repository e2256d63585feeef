/*
 * Provider that builds one of two objects, chosen by the constructor that was used. The
 * ContextHolder constructor sets mode 0, and get then builds a service through ServiceBuilder; the
 * all-provider constructor sets mode 1, and get builds a RemoteConfigCache. Each get call asks its
 * providers again.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory2 implements md1 {
    public final int mode;
    public final DependencyProvider contextProvider;
    public final DependencyProvider configProvider;
    public final DependencyProvider serviceProvider;
    public ServiceFactory2(ContextHolder contextProvider, DependencyProvider configProvider, DependencyProvider serviceProvider) {
        this.mode = 0;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.serviceProvider = serviceProvider;
    }
    /**
     * The arguments come in a different order here; the third one is kept in contextProvider and,
     * in mode 1, supplies the zn0 value.
     */
    public ServiceFactory2(DependencyProvider configProvider, DependencyProvider serviceProvider, DependencyProvider contextProvider) {
        this.mode = 1;
        this.configProvider = configProvider;
        this.serviceProvider = serviceProvider;
        this.contextProvider = contextProvider;
    }
    @Override
    public final Object get() {
        int mode = this.mode;
        DependencyRef contextProv = this.contextProvider;
        DependencyRef serviceProv = this.serviceProvider;
        DependencyRef configProv = this.configProvider;
        switch (mode) {
            case 0: {
                // Mode 0 reads the holder's context field directly instead of calling get on it.
                Context context = (Context) ((ContextHolder) contextProv).context;
                tg0 coroutineContext = (tg0) configProv.get();
                ServiceBroker broker = (ServiceBroker) serviceProv.get();

                // The getClass calls make a null context, coroutine context or broker throw
                // NullPointerException here, before anything is built.
                context.getClass();
                coroutineContext.getClass();
                broker.getClass();

                return ServiceBuilder.build(
                        broker,
                        new RetryWrapper(new ActivityRetryAction(broker, 18), 11),
                        CoroutineUtils.wrap(coroutineContext),
                        new ServiceHelper(context, 3)
                );
            }

            // Any mode other than 0 takes this branch.
            default: {
                tg0 coroutineContext = (tg0) configProv.get();
                ApiClient api = (ApiClient) serviceProv.get();
                zn0 clock = (zn0) contextProv.get();

                return new RemoteConfigCache(coroutineContext, api, clock);
            }
        }
    }
}
