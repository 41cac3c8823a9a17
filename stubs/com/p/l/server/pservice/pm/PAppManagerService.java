// Stand-in for the clone engine's virtual app manager (execution side), which would
// install and run clones inside this app.
package com.p.l.server.pservice.pm;

import android.os.Binder;

public class PAppManagerService extends Binder {
    private static final PAppManagerService instance = new PAppManagerService();

    public static void init() {
    }

    public static PAppManagerService get() {
        return instance;
    }

    public void systemReady() {
    }
}
