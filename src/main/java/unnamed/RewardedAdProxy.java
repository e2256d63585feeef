/*
 * Binder client for the rewarded ad interface named in the constructor. Each call gets a parcel,
 * writes its arguments in the order the remote side reads them and sends a fixed transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedAdProxy extends BaseBinderProxy implements RewardedAdInterface {
    public RewardedAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAd", 6);
    }

    @Override
    public final void show(ObjectWrapper wrapper) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, wrapper);
        transactVoid(parcel, 5);
    }

    @Override
    public final void load(AdRequestData request, RewardedLoadCallback callback) {
        Parcel parcel = obtainParcel();
        // Writes the request, then the callback; load and loadSecondary write the same layout and
        // differ only in transaction code, 1 versus 14.
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        transactVoid(parcel, 1);
    }

    @Override
    public final void setCallback(RewardedCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, callback);
        transactVoid(parcel, 2);
    }

    @Override
    public final void loadSecondary(AdRequestData request, RewardedLoadCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        transactVoid(parcel, 14);
    }

    @Override
    public final ResponseDetails getDetails() {
        // The strong binder in the reply is wrapped as ResponseDetails before the reply parcel is
        // recycled, because the parcel must not be read after recycling.
        Parcel reply = transactForReply(obtainParcel(), 12);
        ResponseDetails details = ResponseDetailsStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return details;
    }
}
