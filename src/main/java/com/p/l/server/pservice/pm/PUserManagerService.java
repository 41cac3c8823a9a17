package com.p.l.server.pservice.pm;

import android.os.Binder;

/**
 * The binder face of users.UserRegistry in the service registry.
 */
public class PUserManagerService extends Binder {
    private static final PUserManagerService instance = new PUserManagerService();

    public static PUserManagerService get() {
        return instance;
    }
}
