/*
 * Binder proxy for a remote callback interface: each method fills a parcel from obtainParcel and
 * hands it to transact with a fixed code, 4 with a buffer, 3 with a string and 2 with no payload.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedCallbackProxy extends BinderProxy implements RewardedCallback {
	public RewardedCallbackProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback", 6);
	}

	@Override
	public final void onUserEarnedReward(Buffer2 buffer2) {
		Parcel parcel = obtainParcel();
		ParcelUtil.writeBuffer(parcel, buffer2);
		transact(parcel, 4);
	}

	@Override
	public final void onAdFailedToShow(String s) {
		Parcel parcel = obtainParcel();
		parcel.writeString(s);
		transact(parcel, 3);
	}

	@Override
	public final void onAdOpened() {
		transact(obtainParcel(), 2);
	}
}
