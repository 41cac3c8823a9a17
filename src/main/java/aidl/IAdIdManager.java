package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The ad id service's interface. The service lives in this process, so asInterface hands back the
 * local object.
 */
public interface IAdIdManager extends IInterface {
    void setOptOut(String packageName, boolean optOut) throws RemoteException;

    String getAdid() throws RemoteException;

    String getAdidForCaller(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IAdIdManager {
        public static final String DESCRIPTOR = "aidl.IAdIdManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdIdManager asInterface(IBinder binder) {
            return binder == null ? null : (IAdIdManager) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
