package unnamed;

import android.content.Context;

// Stands for the loader NetworkStateProvider builds (library unidentified): its context, settings, config, store
// and kind (0 or 1), as given.
public final class NetworkStateLoader {
    public final Context context;
    public final Object settings;
    public final Object config;
    public final Object store;
    public final int kind;

    public NetworkStateLoader(Context context, Object settings, Object config, Object store, int kind) {
        this.context = context;
        this.settings = settings;
        this.config = config;
        this.store = store;
        this.kind = kind;
    }
}
