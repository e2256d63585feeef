/*
 * Wraps an IBinder as a client proxy for the remote interface named by the descriptor string. Each
 * call obtains a parcel, transacts it with a method code and reads the reply: isAdReady sends code
 * 2 and treats a nonzero int as true, then recycles the reply, while getNativeAdView sends code 1
 * and converts the reply through StringTemplates.asInterface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class MediationInterscrollerAdProxy extends BinderProxy implements IInterface {
   public MediationInterscrollerAdProxy(IBinder iBinder) {
      super( iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd", 6);
   }
   
   public boolean isAdReady() {
      Parcel tempParcel = obtainParcel();
      tempParcel = transact(tempParcel, 2);
      ClassLoader classLoader = ParcelClassLoaders.CLASS_LOADER;
      boolean ready = tempParcel.readInt() != 0;
      tempParcel.recycle();
      return ready;
   }
   
   public ObjectWrapper getNativeAdView() {
      final var tempParcel = transact(this.obtainParcel(), 1);
      return StringTemplates.asInterface(tempParcel);
   }
}
