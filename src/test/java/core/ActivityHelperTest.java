/*
 * Drives ActivityHelper and ApkHelper over packages installed through CloneFixtures on a 64-bit
 * host. It covers bulk install with a report for each apk, hiding and reinstalling a clone, launch
 * intents, removal of cloned apps from the app picker, and the ABI check.
 */
package core;

import static app.clone.CloneFixtures.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import R.AppQuery;
import app.clone.CloneFixtures;
import loader.ApkHelper;
import model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {
    private static final String ALPHA = "/data/app/com.example.alpha/base.apk";

    @Before
    public void setUp() {
        // A 64-bit host is what makes an armeabi-v7a app unsupported in the ABI test.
        CloneFixtures.hostIs64Bit();
        install("com.example.alpha", "Alpha");
        // com.example.quiet is set up so that, once cloned, it gets no launch intent.
        install("com.example.quiet", "Quiet", null, 0, false, 1);
    }

    @Test
    public void applyConfigReportsEachApkThenFinished() {
        LinkedHashMap<String, Integer> apks = new LinkedHashMap<>();
        apks.put(ALPHA, 256);
        apks.put("/data/app/missing/base.apk", 256);
        List<String> reports = new ArrayList<>();
        // The callback fires once for each apk in map order, then once more with a null path and
        // package and finished set to true.
        ApkHelper.applyConfig(apks, (path, pkg, finished, ok, msg) -> reports.add(path + " " + pkg + " " + finished + " " + ok));
        // The missing path reports a null package and ok false, and the closing finished report
        // carries ok false in this run, where one apk failed.
        assertEquals(List.of(ALPHA + " com.example.alpha false true", "/data/app/missing/base.apk null false false",
                "null null true false"), reports);
        // The flags given in the map, 256, come back on the installed apk info.
        assertEquals(256, ApkHelper.getInstalledApkInfo("com.example.alpha", 0).flags);
        // Only the apk that installed is counted.
        assertEquals(1, ActivityHelper.get().getInstalledApks().size());
        // Installing records the clone under the clones key of the clone_registry shared
        // preferences.
        assertTrue(CloneFixtures.context().getSharedPreferences("clone_registry", 0).getString("clones", "").contains("com.example.alpha"));
    }

    @Test
    public void inactiveCloneIsHiddenUntilInstalledAgain() {
        ActivityHelper.get().installPackage(ALPHA, 384);
        // Setting the state to false hides the clone from isInstalled, getInstalledApkInfo and
        // getInstalledApks.
        ActivityHelper.get().setPackageState("com.example.alpha", false);
        assertFalse(ActivityHelper.get().isInstalled("com.example.alpha"));
        assertNull(ApkHelper.getInstalledApkInfo("com.example.alpha", 0));
        assertTrue(ActivityHelper.get().getInstalledApks().isEmpty());
        ActivityHelper.get().installPackage(ALPHA, 384);
        // Installing the same apk again makes the package managed once more.
        assertTrue(ActivityHelper.get().isManagedPackage("com.example.alpha"));
        ActivityHelper.get().removeFromHistory("com.example.alpha", false);
        assertFalse(ActivityHelper.get().isInstalled("com.example.alpha"));
    }

    @Test
    public void launchIntentOnlyForALaunchableClone() {
        // No launch intent exists before the package is cloned.
        assertNull(ActivityHelper.get().getLaunchIntent("com.example.alpha", 0));
        ActivityHelper.get().installPackage(ALPHA, 384);
        ActivityHelper.get().installPackage("/data/app/com.example.quiet/base.apk", 384);
        assertEquals("com.example.alpha", ActivityHelper.get().getLaunchIntent("com.example.alpha", 0).getComponent().getPackageName());
        // quiet is cloned but cannot be launched, so it also gets null.
        assertNull(ActivityHelper.get().getLaunchIntent("com.example.quiet", 0));
    }

    @Test
    public void pickerLeavesOutClonedApps() {
        // Before cloning, alpha is in AppQuery's list; cloning it takes it out.
        assertTrue(AppQuery.getInstalledApps().contains(AppQuery.getAppInfo("com.example.alpha")));
        ActivityHelper.get().installPackage(ALPHA, 384);
        assertFalse(AppQuery.getInstalledApps().contains(AppQuery.getAppInfo("com.example.alpha")));
    }

    @Test
    public void supportedWhenTheAbiFitsTheProcess() {
        ApplicationInfo app = new ApplicationInfo();
        // An empty ApplicationInfo has no primaryCpuAbi and counts as supported.
        assertTrue(ActivityHelper.get().isSupported(app));
        app.primaryCpuAbi = "armeabi-v7a";
        // A 32-bit ABI does not fit the 64-bit host process.
        assertFalse(ActivityHelper.get().isSupported(app));
        // AppInfo marks an armeabi-v7a app as 32-bit.
        assertTrue(new AppInfo(CloneFixtures.install("com.example.old", "Old", "armeabi-v7a", 0, true, 1)).is32Bit);
    }
}
