// Stand-in for the clone engine's link between its virtual activity and app managers (execution
// side); nothing runs across it here.
package com.p.l.server.pservice.am;

import com.p.l.server.pservice.pm.PAppManagerService;

public class ServiceBridge {
    public static void connect(PActivityManagerService activityManager, PAppManagerService appManager) {
    }
}
