/*
 * Runs Bootstrap.install against the Robolectric application and checks that every service hook is
 * in place. The manager fields and the activity manager singleton must hold proxies. The service
 * manager cache must map each hooked name to a binder whose local interface is a proxy. The static
 * fields read when the test object is built are put back after each test, so hooked state does not
 * leak into later tests.
 */
package bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.IActivityManager;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import org.robolectric.RuntimeEnvironment;

import cacheref.ServiceCacheHolder;
import hook.FakeService;
import hook.ServiceHookState;
import inputref.ServiceManagerNative;
import reflect.ActivityManagerRef;
import reflect.LocationManagerRef;
import reflect.ManagerServiceField;
import reflect.ServiceManagerCache;
import reflect.SingletonRef;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hook installer that the clone launch path runs. */
@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {
    /**
     * Saved before the test so that tearDown can restore the input method cache, which install
     * overwrites.
     */
    private final IInterface cached = ServiceCacheHolder.sServiceCache.get();
    private final Object activitySingleton = ActivityManagerRef.IActivityManagerSingleton.get();

    @After
    public void tearDown() {
        ServiceCacheHolder.sServiceCache.set(cached);
        // Clears the instance the test seeded with a fake activity manager.
        SingletonRef.mInstance.set(activitySingleton, null);
    }

    @Test
    public void installCreatesAndInjectsEveryHook() {
        Context app = RuntimeEnvironment.getApplication();
        // Gives the singleton an activity manager for the activity hook to wrap.
        IActivityManager activity = FakeService.create(IActivityManager.class, new FakeService());
        SingletonRef.mInstance.set(activitySingleton, activity);
        // state is static, so it is reset here so that earlier runs do not decide the outcome.
        Bootstrap.state = 0;
        Bootstrap.install(app);
        assertEquals(1, Bootstrap.state);

        assertTrue(Proxy.isProxyClass(ManagerServiceField.mService.get(app.getSystemService(Context.CLIPBOARD_SERVICE)).getClass()));
        Object ime = ServiceManagerNative.mService.get(app.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The input method hook also writes its proxy into the static service cache.
        assertSame(ime, ServiceCacheHolder.sServiceCache.get());
        IInterface location = LocationManagerRef.mService.get(app.getSystemService(Context.LOCATION_SERVICE));
        Object hooked = Proxy.getInvocationHandler(SingletonRef.mInstance.get(activitySingleton));
        assertTrue(hooked instanceof ServiceHookState);

        Map<String, IBinder> cache = ServiceManagerCache.sCache.get();
        // Each of the six names must have a cached binder whose queryLocalInterface returns a
        // java.lang.reflect proxy.
        for (String name : new String[] {"jobscheduler", "clipboard", "input_method", "shortcut", "dropbox", "location"}) {
            IInterface proxy = cache.get(name).queryLocalInterface("");
            assertTrue(name, Proxy.isProxyClass(proxy.getClass()));
        }
        // For input method and location, the cached binder returns the very object the manager
        // holds, so both routes reach one proxy.
        assertSame(ime, cache.get("input_method").queryLocalInterface(""));
        assertSame(location, cache.get("location").queryLocalInterface(""));
    }
}
