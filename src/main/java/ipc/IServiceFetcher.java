package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Looks up the virtual services by name. The services live in this process, so asInterface hands
 * back the local object.
 */
public interface IServiceFetcher extends IInterface {
    IBinder getService(String name) throws RemoteException;

    void addService(String name, IBinder service) throws RemoteException;

    void removeService(String name) throws RemoteException;

    abstract class Stub extends Binder implements IServiceFetcher {
        public static final String DESCRIPTOR = "ipc.IServiceFetcher";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServiceFetcher asInterface(IBinder binder) {
            return binder == null ? null : (IServiceFetcher) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
