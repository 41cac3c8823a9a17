// Stand-in for the clone engine's service of the ":local" process (execution side);
// ProcessConfig reads its class name.
package com.p.l.pr;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class sa extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
