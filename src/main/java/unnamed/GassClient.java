/*
 * Binder client for the Play services GASS interface. It gives the base client the interface
 * descriptor, the start action and the minimum APK version passed in. b turns a connected IBinder
 * into a GassService, reusing a local implementation when one exists.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class GassClient extends h57 {
    public GassClient(Context context, Looper looper, at connectionCallbacks, bt connectionFailedListener, int minApkVersion) {
        super(context, looper, 116, connectionCallbacks, connectionFailedListener);
        this.minApkVersion = minApkVersion;
    }

    @Override
    public final int i() {
        // Returns the minimum APK version given to the constructor, unchanged.
        return this.minApkVersion;
    }

    @Override
    public final String m() {
        return "com.google.android.gms.gass.internal.IGassService";
    }

    @Override
    public final String n() {
        return "com.google.android.gms.gass.START";
    }

    @Override
    public final IInterface b(IBinder iBinder) {
        // A null binder yields null and no proxy is created.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
        // In-process binders return their own GassService; otherwise the remote binder is wrapped
        // in a new GassService with the same descriptor.
        if (queryLocalInterface instanceof GassService) {
            return (GassService) queryLocalInterface;
        }
        return new GassService(iBinder, "com.google.android.gms.gass.internal.IGassService", 6);
    }

    public final int minApkVersion;
}
