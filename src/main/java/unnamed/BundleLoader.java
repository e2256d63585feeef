/*
 * Runs one load by filling a shared StateHolder with the request, extras and a callback wrapper,
 * then building a LoaderComponent around that state and executing it. The same StateHolder
 * instance is used on every call, so each load overwrites the values left by the previous one.
 */
package unnamed;

import android.os.Bundle;

public final class BundleLoader extends BaseBundleLoader {
    public final ConfigHolder config;
    public final StateHolder stateHolder;
    public final Dispatcher dispatcher;
    public final ListenerFactory listenerFactory;
    public final FlagsProvider flagsProvider;

    public BundleLoader(ConfigHolder configHolder, StateHolder stateHolder, Dispatcher dispatcher, ListenerFactory listenerFactory, FlagsProvider flagsProvider) {
        this.config = configHolder;
        this.stateHolder = stateHolder;
        this.dispatcher = dispatcher;
        this.listenerFactory = listenerFactory;
        this.flagsProvider = flagsProvider;
    }


    @Override
    public final LoaderResult load(LoadRequest request, Bundle bundle, LoadCallback callback, LoadListener listener) {
        StateHolder state = this.stateHolder;
        state.request = request;
        state.extras = bundle;
        state.callbackHolder = new CallbackHolder(25, listener, callback, this.listenerFactory);
        FlagKey flagKey = FeatureFlags2.PROVIDER_ENABLED;
        if (((Boolean) SdkComponents.INSTANCE.flags.get(flagKey)).booleanValue()) {
            // When the flag is off, flagsProvider is not written, so whatever value the state
            // already held stays in place.
            state.flagsProvider = this.flagsProvider;
        }
        ConfigHolder parent = this.config.parent;
        StateModule stateModule = new StateModule(state);
        Dispatcher dispatcher = this.dispatcher;
        ComponentChecks.requireInstance(Dispatcher.class, dispatcher);
        LoaderComponent component = new LoaderComponentBuilder(parent, new IndexedModule(28), dispatcher, stateModule, new OptionModule(11, false), null, null).build();
        // prepare must run first, because its result is the input to execute, whose result is
        // returned to the caller.
        return component.execute(component.prepare());
    }
}
