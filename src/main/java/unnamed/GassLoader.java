/*
 * Loads a remote module and instantiates a logger binder from it. It uses the binder's local
 * interface when one exists, and otherwise wraps the binder in a proxy. It then initialises the
 * logger with the wrapped context and log source. Load, remote, null-pointer and security failures
 * fall back to a NoOpGassClearcut. loaded is true for both outcomes.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class GassLoader {
    public final GassClearcut clearcutLogger;
    public final boolean loaded;

    public GassLoader(GassClearcut clearcutLogger) {
        this.clearcutLogger = clearcutLogger;
        this.loaded = true;
    }

    public static GassLoader create(Context context, String logSource) {
        try {
            DynamicModule moduleLoader;
            try {
                moduleLoader = DynamicModule.load(context, DynamicModule.DEFAULT_POLICY, "com.google.android.gms.ads.dynamite");
            } catch (Exception e) {
                // Wrapping load failures into GassLoadException lets the single outer catch handle
                // them with the other failure types.
                throw new GassLoadException(e);
            }
            GassClearcut clearcutLogger;
            try {
                IBinder clearcutBinder = (IBinder) moduleLoader.instantiate("com.google.android.gms.gass.internal.clearcut.GassDynamiteClearcutLogger");
                // A null binder leaves clearcutLogger null, so the init call below throws
                // NullPointerException and the outer catch returns the no-op logger.
                if (clearcutBinder == null) {
                    clearcutLogger = null;
                } else {
                    IInterface iface = clearcutBinder.queryLocalInterface("com.google.android.gms.gass.internal.clearcut.IGassClearcut");
                    // A local interface is returned when the binder lives in this process;
                    // otherwise the proxy forwards calls across the binder under the same
                    // descriptor.
                    if (iface instanceof GassClearcut) {
                        clearcutLogger = (GassClearcut) iface;
                    } else {
                        clearcutLogger = new GassClearcutProxy(clearcutBinder, "com.google.android.gms.gass.internal.clearcut.IGassClearcut", 6);
                    }
                }
            } catch (Exception e) {
                throw new GassLoadException(e);
            }
            // If init throws RemoteException, no loader is built from this logger; the catch
            // returns the no-op one.
            clearcutLogger.init(new WrappedObject(context), logSource);
            return new GassLoader(clearcutLogger);
        } catch (GassLoadException | RemoteException | NullPointerException | SecurityException e) {
            // Without the remote module a logger that does nothing is used instead
            return new GassLoader(new NoOpGassClearcut());
        }
    }
}
