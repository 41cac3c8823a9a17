package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Maps a virtual notification to the user and package it belongs to.
 */
public interface INotificationManager extends IInterface {
    int resolveUserId(int userId, String pkg, String tag, int id) throws RemoteException;

    String getPackageName(int userId, String pkg, String tag, int id) throws RemoteException;

    abstract class Stub extends Binder implements INotificationManager {
        public static final String DESCRIPTOR = "app.ipc.INotificationManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INotificationManager asInterface(IBinder binder) {
            return binder == null ? null : (INotificationManager) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
