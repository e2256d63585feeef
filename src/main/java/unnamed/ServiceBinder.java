/*
 * Wraps Context.bindService and unbindService in a process-wide singleton that records the
 * ServiceConnection objects it binds. bind refuses a target whose package has the stopped flag,
 * records the connection, and removes the record if binding fails. unbind looks the connection up,
 * unbinds it, and always drops the record. UntrackedConnection instances bypass the record on both
 * paths, and unbind swallows the three caught exception types.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public final class ServiceBinder {
    /**
     * Double-checked locking: volatile makes a fully built instance visible to threads that skip
     * the synchronized block.
     */
    public static volatile ServiceBinder instance;
    public static final Object lock = new Object();
    /**
     * Each connection maps to itself, so the map acts as a thread-safe set of the connections
     * bound here.
     */
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<>();

    public static ServiceBinder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        ServiceBinder current = instance;
        ViewModelFactories.checkNotNull(current);
        return current;
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        // The stored value is the key object itself. The finally block removes the entry even when
        // unbindService throws something not caught here.
        if (!(serviceConnection instanceof UntrackedConnection) && this.connections.containsKey(serviceConnection)) {
            try {
                ServiceConnection boundConnection = this.connections.get(serviceConnection);
                try {
                    context.unbindService(boundConnection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                }
            } finally {
                this.connections.remove(serviceConnection);
            }
        } else {
            // Untracked or unrecorded connections are unbound directly, with nothing to remove.
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            }
        }
    }

    public final boolean bind(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        boolean bound = false;
        // An intent without an explicit component skips the stopped check. A package that cannot
        // be found is not refused either, and binding goes ahead.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Refuse to bind to a stopped application
                if ((PackageManagerAccess.of(context).applicationInfo(0, packageName).flags & 2097152) != 0) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (!(serviceConnection instanceof UntrackedConnection)) {
            ConcurrentHashMap<ServiceConnection, ServiceConnection> concurrentHashMap = this.connections;
            // putIfAbsent keeps the first registration, so a repeat bind with the same object
            // leaves the map unchanged.
            ServiceConnection previous = concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (previous != null && serviceConnection != previous) {
                String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction());
            }
            Executor bindExecutor = null;
            if (executor != null) {
                bindExecutor = executor;
            }
            try {
                // The Executor overload needs API 29. Older devices, or a null executor, use the
                // overload without an executor.
                if (Build.VERSION.SDK_INT >= 29 && bindExecutor != null) {
                    bound = context.bindService(intent, flags, bindExecutor, serviceConnection);
                } else {
                    bound = context.bindService(intent, serviceConnection, flags);
                }
                if (!bound) {
                    // The two-argument remove deletes the entry only while it still maps to this
                    // connection. The catch undoes the registration the same way before
                    // rethrowing.
                    concurrentHashMap.remove(serviceConnection, serviceConnection);
                }
                return bound;
            } catch (Throwable th) {
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw th;
            }
        }
        Executor directExecutor = null;
        if (executor != null) {
            directExecutor = executor;
        }
        // Untracked connections are bound the same way but leave no record.
        return Build.VERSION.SDK_INT >= 29 && directExecutor != null ? context.bindService(intent, flags, directExecutor, serviceConnection) : context.bindService(intent, serviceConnection, flags);
    }
}
