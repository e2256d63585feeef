/*
 * Loads a settings result once per instance and keeps it in a volatile field, filled lazily under
 * the instance lock on first request. After a load, the fetch status code and the result's version
 * decide which LoaderTask jobs go to the environment's executor and whether the payload is saved
 * to the environment's store. refreshSettings starts an API call for the fetcher's namespace, maps
 * its result on the executor, hands it to a FetchCallback and then runs a CompletionTask. Both
 * paths share the environment given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;

import com.google.android.gms.tasks.Task;

public final class CachedConfigLoader {
    public static final LoaderCache instanceCache;
    public static final LoaderOptions defaultSettings;
    public final ConfigDefaults defaults;
    public final String namespace;
    public final ConfigEnvironment settingsSource;
    public final String fetchedNamespace;
    public final boolean isDeveloperMode;
    public final ListenerList listeners;
    public volatile SettingsResult cachedSettings;
    public final SettingsFetcher fetchHandler;

    static {
        instanceCache = new LoaderCache(1);
        ConfigFunctions namespaceProvider = ConfigFunctions.NAMESPACE_PROVIDER;
        defaultSettings = new LoaderOptions(namespaceProvider, false, StandardConfigDefaults.DEFAULT);
    }

    public CachedConfigLoader(ConfigEnvironment environment, LoaderOptions options) {
        this.settingsSource = environment;
        Context context = environment.context;
        String resolvedNamespace = options.namespace;
        // An unset namespace is computed from the context and written back into options, so a
        // shared options object such as defaultSettings keeps the first name it resolved.
        if (resolvedNamespace == null) {
            resolvedNamespace = (String) options.namespaceFunction.apply(context);
            options.namespace = resolvedNamespace;
        }
        this.namespace = resolvedNamespace;
        this.fetchedNamespace = "";
        this.isDeveloperMode = options.developerMode;
        this.defaults = options.defaults;
        this.cachedSettings = null;
        this.listeners = new ListenerList();
        this.fetchHandler = new SettingsFetcher(environment, this.namespace);
    }

    public final SettingsResult getSettingsOrFetch() {
        SettingsResult current = this.cachedSettings;
        // Double-checked: the volatile read avoids locking once a result is cached, and the second
        // read under the lock stops two threads loading at once.
        if (current == null) {
            SettingsResult loaded;
            synchronized (this) {
                loaded = this.cachedSettings;
                if (loaded == null) {
                    // The load may write to disk, so StrictMode is relaxed for it and the old
                    // policy is restored even if load throws.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
                    try {
                        loaded = this.fetchHandler.load();
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                    // Status codes 17 and 18 give indices 15 and 16 and skip both the readiness
                    // wait and the follow-up tasks.
                    int statusIndex = ((FetchStatus) loaded.status).code - 2;
                    if (statusIndex != 15 && statusIndex != 16) {
                        ConfigEnvironment environment = this.settingsSource;
                        environment.readiness.await();
                        // An empty version outside developer mode with a fresh fetcher schedules
                        // task 0 and returns a default empty payload with the original status;
                        // otherwise the payload is saved and task 3, plus task 2 when stale, is
                        // scheduled.
                        if (!this.isDeveloperMode && !this.fetchHandler.isStale() && ((String) loaded.version).isEmpty()) {
                            environment.executor().execute(new LoaderTask(this, 0));
                            PayloadMessage emptyPayload = PayloadMessage.defaultInstance();
                            FetchStatus status = (FetchStatus) loaded.status;
                            loaded = new SettingsResult(emptyPayload, status);
                        } else {
                            environment.executor().execute(new LoaderTask(this, 3));
                            environment.store.save((ConfigPayload) loaded.payload, this.defaults, this.namespace);
                            if (!this.fetchedNamespace.equals("")) {
                                environment.executor().execute(new LoaderTask(this, 1));
                            }
                            if (this.fetchHandler.isStale()) {
                                environment.executor().execute(new LoaderTask(this, 2));
                            }
                        }
                    }
                    // In developer mode a status code of 17 is returned but not cached, so the
                    // next call loads again.
                    if (!this.isDeveloperMode || ((FetchStatus) loaded.status).code != 17) {
                        this.cachedSettings = loaded;
                    }
                }
            }
            return loaded;
        }
        return current;
    }

    public final void refreshSettings() {
        SettingsFetcher fetcher = this.fetchHandler;
        ConfigEnvironment environment = fetcher.environment;
        ConfigClient client = (ConfigClient) environment.clientProvider.get();
        String fetcherNamespace = fetcher.namespace;
        ApiClient api = client.api;
        CallBuilder builder = CallBuilder.create();
        builder.handler = new AnnotationSet(fetcherNamespace, 9);
        Task task = api.call(0, builder.build());
        ResultConverter converter = new ResultConverter(14);
        // The Task result is converted, wrapped as a future and mapped on the environment's
        // executor before the callback sees it.
        AsyncResult mapped = FutureUtils.map(ConfigClient.toFuture(task.continueWith(InlineExecutor.INSTANCE, converter)), ConfigFunctions.RESULT_MAPPER, environment.executor());
        FetchCallback callback = new FetchCallback(fetcher, 1);
        ConfigEnvironment source = this.settingsSource;
        FutureUtils.chain(mapped, callback, source.executor()).addListener(new CompletionTask(2, this, mapped), source.executor());
    }
}
