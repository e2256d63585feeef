package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

// Stands for the Play services remote interface that ServiceProxy implements: each call sends an object wrapper (and
// for some codes a callback or a state) with its transaction code.
public interface ServiceInterface extends IInterface {
    void transactCode1(ObjectWrapper objectWrapper) throws RemoteException;

    void transactCode3(ObjectWrapper objectWrapper) throws RemoteException;

    void transactCode4(ObjectWrapper objectWrapper) throws RemoteException;

    void transactCode5(ObjectWrapper objectWrapper) throws RemoteException;

    void transactCode6(ObjectWrapper objectWrapper) throws RemoteException;

    void transactCode7(ObjectWrapper objectWrapper, ServiceCallback callback) throws RemoteException;

    void transactCode8(ObjectWrapper objectWrapper) throws RemoteException;

    void transactCode9(ObjectWrapper objectWrapper, int state) throws RemoteException;

    void transactCode11(ObjectWrapper objectWrapper) throws RemoteException;

    void transactCode13(ObjectWrapper objectWrapper) throws RemoteException;
}
