package util;

import android.os.RemoteException;

import app.system.AppContext;

/**
 * Handles a failed call to a virtual service; never returns normally.
 */
public class RemoteErrors {
    public static void handle(RemoteException e) {
        AppContext.handleRemoteFailure(e);
    }
}
