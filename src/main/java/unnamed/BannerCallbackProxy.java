/*
 * Client-side binder proxy for a banner callback interface. Each method writes one argument into a
 * fresh data parcel and sends it under its own transaction code: 1 for onAdLoaded, 2 for onError
 * and 3 for onAdMetadata. The remote side must use the same numbering.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class BannerCallbackProxy extends BinderProxy implements BannerCallback {
    public BannerCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback", 6);
    }

    @Override
    public final void onAdLoaded(AdPayload adPayload) {
        Parcel parcel = obtainData();
        ParcelWriter.writeInterface(parcel, adPayload);
        sendRequest(parcel, 1);
    }

    @Override
    public final void onAdMetadata(Buffer2 headers) {
        Parcel parcel = obtainData();
        ParcelWriter.writeParcelable(parcel, headers);
        sendRequest(parcel, 3);
    }

    @Override
    public final void onError(String error) {
        Parcel parcel = obtainData();
        parcel.writeString(error);
        sendRequest(parcel, 2);
    }
}
