/*
 * Client-side binder proxy. Each method obtains a Parcel from the base class, writes the wrapper
 * as a binder interface, appends any extra argument, and sends the parcel with the transaction
 * code that its name carries. The remote side must map the same codes (1, 3 through 9, 11 and 13)
 * and read fields in the same order, or calls land on the wrong handler.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends BinderProxy implements ServiceInterface {
    @Override
    public final void transactCode1(ObjectWrapper objectWrapper) {
        Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, objectWrapper);
        this.transact(data, 1);
    }

    @Override
    public final void transactCode4(ObjectWrapper objectWrapper) {
        Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, objectWrapper);
        this.transact(data, 4);
    }

    @Override
    public final void transactCode11(ObjectWrapper objectWrapper) {
        Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, objectWrapper);
        this.transact(data, 11);
    }

    @Override
    public final void transactCode6(ObjectWrapper objectWrapper) {
        Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, objectWrapper);
        this.transact(data, 6);
    }

    @Override
    public final void transactCode7(ObjectWrapper objectWrapper, ServiceCallback callback) {
        Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, objectWrapper);
        // The callback follows the wrapper, so the receiver must read the wrapper first and then
        // the callback.
        ParcelHelper.writeObject(data, callback);
        this.transact(data, 7);
    }

    @Override
    public final void transactCode8(ObjectWrapper objectWrapper) {
        Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, objectWrapper);
        this.transact(data, 8);
    }

    @Override
    public final void transactCode3(ObjectWrapper objectWrapper) {
        Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, objectWrapper);
        this.transact(data, 3);
    }

    @Override
    public final void transactCode13(ObjectWrapper objectWrapper) {
        Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, objectWrapper);
        this.transact(data, 13);
    }

    @Override
    public final void transactCode9(ObjectWrapper objectWrapper, int state) {
        Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, objectWrapper);
        // The int goes after the wrapper, so the remote side must read the wrapper first and then
        // this value.
        data.writeInt(state);
        this.transact(data, 9);
    }

    @Override
    public final void transactCode5(ObjectWrapper objectWrapper) {
        Parcel data = this.obtainData();
        ParcelHelper.writeInterface(data, objectWrapper);
        this.transact(data, 5);
    }

    /**
     * Passes the remote binder, interface token and verification scope unchanged to the base
     * proxy.
     */
    public ServiceProxy(IBinder remote, String interfaceToken, int verifyRemoteScope) {
        super(remote, interfaceToken, verifyRemoteScope);
    }
}
