// Stand-in for the clone engine's virtual activity manager (execution side), which
// would run a clone's processes and components inside this app. Here a process start answers a
// plain ClientConfig and a service start goes to the real service through the host context.
package com.p.l.server.pservice.am;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.p.l.client.ClientInfo;

import core.ActivityHelper;

public class PActivityManagerService extends ActivityManagerService {
    private static final PActivityManagerService instance = new PActivityManagerService();

    public static PActivityManagerService get() {
        return instance;
    }

    public static void init(Context context) {
    }

    public ClientConfig initProcess(int vpid, int userId, ClientInfo info, String packageName, String processName) {
        return new ClientConfig();
    }

    public ComponentName startService(int userId, Intent intent) {
        return ActivityHelper.get().getContext().startService(intent);
    }
}
