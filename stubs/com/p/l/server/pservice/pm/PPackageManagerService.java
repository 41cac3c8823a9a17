// Stand-in for the clone engine's virtual package manager (execution side); the clone
// records themselves live in core.ActivityHelper.
package com.p.l.server.pservice.pm;

import android.os.Binder;

public class PPackageManagerService extends Binder {
    private static final PPackageManagerService instance = new PPackageManagerService();

    public static void init() {
    }

    public static PPackageManagerService get() {
        return instance;
    }
}
