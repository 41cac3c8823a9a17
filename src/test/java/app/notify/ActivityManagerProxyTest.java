/*
 * Launches a clone's main activity through ActivityManagerProxy.resolveAndStart and checks the
 * intent the shadow application records, the package and process names set in AppContext, and
 * Bootstrap.state. The same launch is then repeated until the proxy's gate stops starting
 * anything. Because this state is process-wide, the class runs in a sandbox of its own.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.system.AppContext;
import bootstrap.Bootstrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launch path sets process-wide state (AppContext, the installed hooks), so it runs in a
 * sandbox of its own: instrumenting app.notify gives it a separate class loader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.notify")
public class ActivityManagerProxyTest {
    private static final String CLONE = "com.example.clone";

    @Test
    public void aLaunchPassesTheGateSetsUpTheProcessAndStartsTheClonesIntentUntilTheGateRefuses() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = CLONE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CLONE;
        info.applicationInfo.processName = CLONE;
        // Registers a package whose package and process names are both the clone's, giving the
        // launch something to resolve.
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(CLONE, CLONE + ".MainActivity");

        ActivityManagerProxy.getInstance().resolveAndStart(intent, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CLONE + ".MainActivity", started.getComponent().getClassName());
        // The start goes through the application, and starting an activity from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(CLONE, AppContext.getPackageName());
        assertEquals(CLONE, AppContext.getProcessName());
        assertEquals(1, Bootstrap.state);

        // Launches 2 to 11 go unchecked; their recorded intents are then cleared, so only the next
        // launch could leave one.
        for (int i = 2; i <= 11; i++) {
            ActivityManagerProxy.getInstance().resolveAndStart(intent, 0);
        }
        shadowOf(app).clearNextStartedActivities();
        ActivityManagerProxy.getInstance().resolveAndStart(intent, 0);
        // By this twelfth launch the gate refuses, and no activity is recorded.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
