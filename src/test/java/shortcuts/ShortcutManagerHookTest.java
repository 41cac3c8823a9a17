/*
 * Installs ShortcutManagerHook over a FakeService registered as the shortcut service, then
 * switches the fake to failing and drives the hook's proxy. Writing calls must still reach the
 * fake yet return fallback values instead of its failures, and getShortcuts must be answered by
 * the hook without any call to the fake.
 */
package shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.IShortcutService;
import android.content.pm.ParceledListSlice;

import hook.FakeService;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shortcut hook's fallbacks when the service fails, and getShortcuts answered locally. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutManagerHookTest {
    private final FakeService fake = new FakeService();
    private Runnable restore;
    private IShortcutService proxy;

    @Before
    public void setUp() throws Throwable {
        // register returns the Runnable that tearDown runs to restore the previously registered
        // service.
        restore = FakeService.register("shortcut", IShortcutService.class, fake);
        ShortcutManagerHook hook = new ShortcutManagerHook();
        hook.start();
        proxy = (IShortcutService) hook.getHookState().getProxyInterface();
        // Failure is switched on only after start(), so installing the hook talks to a working
        // service.
        fake.failing = true;
    }

    @After
    public void tearDown() {
        restore.run();
    }

    @Test
    public void failuresGiveTheFallbacksAndGetShortcutsStaysLocal() throws Exception {
        ParceledListSlice list = new ParceledListSlice<>(new ArrayList<>());
        // Both set and add answer true even though the service call failed.
        assertTrue(proxy.setDynamicShortcuts("com.clone", list, 0));
        assertTrue(proxy.addDynamicShortcuts("com.clone", list, 0));
        proxy.removeLongLivedShortcuts("com.clone", new ArrayList<>(), 0);
        proxy.pushDynamicShortcut("com.clone", null, 0);
        proxy.requestPinShortcut("com.clone", null, null, 0, null);
        // All five reached the failing service; none of the failures came through.
        assertEquals(5, fake.names.size());

        // Counting before and after shows that getShortcuts added no call to the fake.
        int before = fake.names.size();
        assertTrue(proxy.getShortcuts("com.clone", 0, 0).getList().isEmpty());
        assertEquals(before, fake.names.size());
        assertFalse(fake.names.contains("getShortcuts"));
    }
}
