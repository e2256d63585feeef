/*
 * Binder stub for the upload-batches callback interface. It runs the given Runnable when
 * transaction code 2 arrives, and for any other code it returns false to report the transaction
 * unhandled.
 */
package unnamed;

import android.os.Parcel;

public final class UploadBatchesCallbackStub extends BinderStub implements RemoteStateListener {
    public final Runnable callback;

    public UploadBatchesCallbackStub(ServiceProvider serviceProvider, Runnable uploadTask) {
        super("com.google.android.gms.measurement.api.internal.IDynamiteUploadBatchesCallback");
        this.callback = uploadTask;
    }

    @Override
    public final void notifyRemote() {
        this.callback.run();
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i != 2) {
            return false;
        }
        notifyRemote();
        return true;
    }
}
