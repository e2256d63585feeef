/*
 * Builds the coroutine main dispatcher once, during class initialization, on the main Android
 * Looper. It gathers dispatcher factories from a fixed one-element list through FactoryIterator
 * and OnceSequence, keeps the first one and null-checks the rest. It fails through
 * Failures.failState when no factory is found or the main Looper is absent. Any exception here
 * fails initialization of the whole class.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final MainLooperDispatcher MAIN_DISPATCHER;

    static {
        // Reading the field triggers the holder's class initialization.
        int initMarker = SystemProps.initMarker;
        Object value = null;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        try {
            // Any failure while building the candidate list is rethrown as
            // ServiceConfigurationError with the same message and cause.
            iterator = Arrays.asList(new DispatcherFactory[]{new DispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        FactoryIterator factoryIterator = new FactoryIterator(iterator, 4);
        Iterator candidates = SequenceUtils.toList(new OnceSequence(factoryIterator)).iterator();
        // With several candidates, the first is kept and each later one is only checked for null.
        if (candidates.hasNext()) {
            value = candidates.next();
            if (candidates.hasNext()) {
                Objects.requireNonNull((DispatcherFactory) value);
                do {
                    Objects.requireNonNull((DispatcherFactory) candidates.next());
                } while (candidates.hasNext());
            }
        }
        DispatcherFactory dispatcherFactory = (DispatcherFactory) value;
        if (dispatcherFactory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                MAIN_DISPATCHER = new MainLooperDispatcher(HandlerDispatchers.from(mainLooper), false);
            } else {
                Failures.failState("The main looper is not available");
                // throw null ends the branch abruptly. Java needs this so that the final
                // MAIN_DISPATCHER is assigned on every path that completes normally.
                throw null;
            }
        } else {
            Failures.failState("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            throw null;
        }
    }
}
