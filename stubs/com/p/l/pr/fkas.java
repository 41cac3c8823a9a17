// Stand-in for the clone engine's keep-alive service (execution side), started by the
// binder hub; it runs nothing here.
package com.p.l.pr;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class fkas extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
