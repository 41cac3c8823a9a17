// Stand-in for the clone engine's virtual activity manager (execution side): the one
// instance is PActivityManagerService.
package com.p.l.server.pservice.am;

import android.os.Binder;

public class ActivityManagerService extends Binder {
    public static ActivityManagerService getInstance() {
        return PActivityManagerService.get();
    }
}
