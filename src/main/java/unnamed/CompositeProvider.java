/*
 * Assembles a ServiceHolder from seven separately supplied dependencies. The constructor only
 * stores the providers, so nothing is fetched until get runs. Every call to get asks each provider
 * again and builds a new ServiceHolder from whatever they return at that moment.
 */
package unnamed;

public final class CompositeProvider implements InstanceFactory {
    public final InstanceProvider contentStoreProvider;
    public final InstanceProvider contentFetcherProvider;
    public final InstanceProvider contentMapperProvider;
    public final InstanceProvider sessionManagerProvider;
    public final InstanceProvider networkClientProvider;
    public final InstanceProvider appPreferencesProvider;
    public final InstanceProvider workContextProvider;

    public CompositeProvider(InstanceProvider contentStoreProvider, InstanceProvider contentFetcherProvider, InstanceProvider contentMapperProvider, InstanceProvider sessionManagerProvider, InstanceProvider networkClientProvider, InstanceProvider appPreferencesProvider, InstanceProvider workContextProvider) {
        this.contentStoreProvider = contentStoreProvider;
        this.contentFetcherProvider = contentFetcherProvider;
        this.contentMapperProvider = contentMapperProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.networkClientProvider = networkClientProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.workContextProvider = workContextProvider;
    }

    @Override
    public final Object get() {
        // Providers are read in field order and each result is cast to the type ServiceHolder
        // takes. A provider wired into the wrong slot therefore fails with ClassCastException
        // here, at lookup, rather than at construction.
        return new ServiceHolder(
                (ContentStore) this.contentStoreProvider.get(),
                (ContentFetcher) this.contentFetcherProvider.get(),
                (ContentMapper) this.contentMapperProvider.get(),
                (SessionManager) this.sessionManagerProvider.get(),
                (NetworkClient) this.networkClientProvider.get(),
                (AppPreferences) this.appPreferencesProvider.get(),
                (WorkContext) this.workContextProvider.get());
    }
}
