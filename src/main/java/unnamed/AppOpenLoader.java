/*
 * Supplies the app-open hooks for AdLoadTask: a logged placeholder when ads are unavailable, a
 * loader from the manager's direct source, or one from a remote factory with the context wrapped.
 */
package unnamed;

import android.content.Context;

import j$.util.Objects;

public final class AppOpenLoader extends AdLoadTask {
    public final Context context;
    public final AdConfig config;
    public final String unitId;
    public final AdCallback callback;
    public final StateHolder manager;

    public AppOpenLoader(StateHolder manager, Context context, AdConfig config, String unitId, AdCallback callback) {
        this.context = context;
        this.config = config;
        this.unitId = unitId;
        this.callback = callback;
        // A null manager throws NullPointerException here, after the other fields are already set.
        Objects.requireNonNull(manager);
        this.manager = manager;
    }

    @Override
    public final Object onUnavailable() {
        StateHolder.logUnavailable(context, "app_open");
        return new PlaceholderResult();
    }

    @Override
    public final Object loadDirect() {
        // loaderSource is cast on every call, so it must hold a DirectLoader by the time loading
        // starts.
        DirectLoader loader = (DirectLoader) manager.loaderSource;
        AdCallback callback = this.callback;
        return loader.createLoader(context, config, unitId, callback, 4);
    }

    @Override
    public final Object loadRemote(RemoteFactory source) {
        WrappedObject wrapper = new WrappedObject(context);
        AdCallback callback = this.callback;
        return source.newLoader(wrapper, config, unitId, callback, 262180000);
    }
}
