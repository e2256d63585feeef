package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Abstract Binder stub that dispatches incoming video controller transactions
 * to the implementing methods.
 *
 * <p>The {@link #asInterface(IBinder)} static method allows clients to obtain a proper interface
 * implementation from a remote {@link IBinder} object.</p>
 */
public abstract class VideoControllerStub extends BinderStub implements dw7 {

    /**
     * Creates a new VideoControllerStub.
     *
     */
    public VideoControllerStub(
    ) {
        // The descriptor must match the string that asInterface and the remote side use. The local
        // interface is looked up by exactly this value.
        super(
                "com.google.android.gms.ads.internal.client.IVideoController");
    }

    /**
     * Converts an {@link IBinder} into a {@link dw7} interface.
     * If the binder is a local implementation, it is returned directly.
     * Otherwise, a proxy is created to communicate with the remote service.
     *
     * @param iBinder The remote object reference.
     * @return A local or remote {@link dw7} interface, or null for a null binder.
     */
    public static dw7 asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // Callers in the same process get the implementation itself. Any other binder is wrapped
        // in a proxy.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        return localInterface instanceof dw7 ? (dw7)localInterface
                :
                new VideoControllerProxy(iBinder);
    }

    /**
     * {@inheritDoc}
     *
     * Dispatches the Binder transaction to the appropriate controller method.
     */
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel parcel2) throws RemoteException {
        // The codes must stay in step with the proxy's numbering, or remote calls reach the wrong
        // method. Unknown codes return false as unhandled.
        switch (code) {
            case 1: {
                this.zze();
                // The no-exception header has to be written before any reply data, because the
                // reader consumes that header first.
                parcel2.writeNoException();
                return true;
            }
            case 2: {
                this.zzf();
                parcel2.writeNoException();
                return true;
            }

            case 3: {
                // The flag is read from the request. enforceNoDataAvail then rejects a request
                // carrying data beyond the expected argument.
                boolean mute = ParcelUtils.readBoolean(parcel);
                ParcelUtils.enforceNoDataAvail(parcel);
                this.F(mute);
                parcel2.writeNoException();
                return true;
            }
            case 4: {
                boolean muted = zzh();
                parcel2.writeNoException();
                // The boolean reply travels as an int, 1 for true and 0 for false.
                parcel2.writeInt(muted ? 1 : 0);
                return true;
            }

            case 5: {
                int state = this.zzi();
                parcel2.writeNoException();
                parcel2.writeInt(state);
                return true;
            }

            case 6: {
                float aspect = this.zzj();
                parcel2.writeNoException();
                parcel2.writeFloat(aspect);
                return true;
            }
            case 7: {
                float duration = this.zzk();
                parcel2.writeNoException();
                parcel2.writeFloat(duration);
                return true;
            }

            case 8: {
                // A null binder means no callbacks are registered. A binder from another process
                // is wrapped in pw7.
                IBinder binder = parcel.readStrongBinder();
                pw7 callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                    callbacks = localInterface instanceof pw7 ? (pw7) localInterface : new pw7(binder);
                }
                ParcelUtils.enforceNoDataAvail(parcel);
                this.C1(callbacks);
                parcel2.writeNoException();
                return true;
            }
            case 9: {
                float volume = this.zzm();
                parcel2.writeNoException();
                parcel2.writeFloat(volume);
                return true;
            }

            case 10: {
                boolean playing = zzn();
                parcel2.writeNoException();
                parcel2.writeInt(playing ? 1 : 0);
                return true;
            }
            case 11: {
                pw7 callbacks = this.zzo();
                parcel2.writeNoException();
                ParcelUtils.writeTypedInterface(parcel2, callbacks);
                return true;
            }

            case 12: {
                boolean looping = zzp();
                parcel2.writeNoException();
                parcel2.writeInt(looping ? 1 : 0);
                return true;
            }

            case 13: {
                this.a();
                parcel2.writeNoException();
                return true;
            }

            default:
                return false;
        }
    }
}
