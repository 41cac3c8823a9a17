/*
 * Exercises the package policy checks in PackageWhitelist and the one-time name storage in
 * AppContext. Before each test the hosted package is switched through FakeService, and the
 * previous value is restored afterwards, because the exemption and restriction checks read it and
 * it is shared static state. The AppContext test clears a private static field by reflection and
 * puts it back in a finally block, so other tests keep the process name they started with.
 */
package app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import hook.FakeService;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The package policy sets, and the process identity they read. */
@RunWith(RobolectricTestRunner.class)
public class PolicySetsTest {
    private String hosted;

    @Before
    public void setUp() throws Exception {
        // setHostedPackage returns the previous value, which tearDown puts back.
        hosted = FakeService.setHostedPackage("com.tencent.mm");
    }

    @After
    public void tearDown() throws Exception {
        FakeService.setHostedPackage(hosted);
    }

    @Test
    public void callerExemptionFollowsTrustedPackagesAndGroups() {
        assertTrue(PackageWhitelist.isCallerExempt("com.huawei.hwid"));
        // The hosted package itself does not count as an exempt caller.
        assertFalse(PackageWhitelist.isCallerExempt("com.tencent.mm"));
        assertFalse(PackageWhitelist.isCallerExempt("com.xiaomi.channel"));
        // Grouping a package with the hosted one makes that member exempt.
        PackageWhitelist.addGroupMembers("com.tencent.mm", "com.tencent.friend");
        assertTrue(PackageWhitelist.isCallerExempt("com.tencent.friend"));
    }

    @Test
    public void restrictedProcessIsAGamePackageUnlessAStoppedSystemSetting() throws Exception {
        // Robolectric's android-all drops the final of static fields, so no Settings.System
        // constant counts as a key here: only the non-setting branches can be run.
        assertFalse(SystemSettingsCache.isSystemSetting("com.tencent.mm"));
        // With the first hosted package the result is true even with the flag false and a key that
        // is not counted as a setting here.
        assertTrue(PackageWhitelist.isRestrictedProcess(false, "screen_brightness"));
        assertTrue(PackageWhitelist.isRestrictedProcess(true, "other"));
        // With an ordinary hosted package and the flag false, the process is not restricted.
        FakeService.setHostedPackage("com.example.plain");
        assertFalse(PackageWhitelist.isRestrictedProcess(false, "other"));
    }

    @Test
    public void initStoresTheNamesOnce() throws Exception {
        Field process = AppContext.class.getDeclaredField("processName");
        process.setAccessible(true);
        Object oldProcess = process.get(null);
        // Null marks the names as unset, so the next init call stores them.
        process.set(null, null);
        try {
            ApplicationInfo first = new ApplicationInfo();
            first.packageName = "com.clone.one";
            ApplicationInfo second = new ApplicationInfo();
            second.packageName = "com.clone.two";
            AppContext.init("com.clone.one:p", first);
            // This second init is ignored: the first call's names stay. The package name comes
            // from ApplicationInfo, "com.clone.one", while the process name keeps its ":p" suffix.
            AppContext.init("com.clone.two", second);
            assertEquals("com.clone.one", AppContext.getPackageName());
            assertEquals("com.clone.one:p", AppContext.getProcessName());
        } finally {
            process.set(null, oldProcess);
        }
    }
}
