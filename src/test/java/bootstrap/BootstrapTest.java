package bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import org.robolectric.RuntimeEnvironment;

import cacheref.ServiceCacheHolder;
import inputref.ServiceManagerNative;
import reflect.LocationManagerRef;
import reflect.ManagerServiceField;
import reflect.ServiceManagerCache;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hook installer that the clone launch path runs. */
@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {
    private final IInterface cached = ServiceCacheHolder.sServiceCache.get();

    @After
    public void tearDown() {
        ServiceCacheHolder.sServiceCache.set(cached);
    }

    @Test
    public void installCreatesAndInjectsEveryHook() {
        Context app = RuntimeEnvironment.getApplication();
        Bootstrap.state = 0;
        Bootstrap.install(app);
        assertEquals(1, Bootstrap.state);

        assertTrue(Proxy.isProxyClass(ManagerServiceField.mService.get(app.getSystemService(Context.CLIPBOARD_SERVICE)).getClass()));
        Object ime = ServiceManagerNative.mService.get(app.getSystemService(Context.INPUT_METHOD_SERVICE));
        assertSame(ime, ServiceCacheHolder.sServiceCache.get());
        IInterface location = LocationManagerRef.mService.get(app.getSystemService(Context.LOCATION_SERVICE));

        Map<String, IBinder> cache = ServiceManagerCache.sCache.get();
        for (String name : new String[] {"jobscheduler", "clipboard", "input_method", "shortcut", "dropbox", "location"}) {
            IInterface proxy = cache.get(name).queryLocalInterface("");
            assertTrue(name, Proxy.isProxyClass(proxy.getClass()));
        }
        assertSame(ime, cache.get("input_method").queryLocalInterface(""));
        assertSame(location, cache.get("location").queryLocalInterface(""));
    }
}
