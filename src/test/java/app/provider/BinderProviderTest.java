/*
 * Checks the binder hub reached through a content provider call. fetcher() asks the provider for a
 * Bundle and unwraps the IBinder under a fixed key into an IServiceFetcher proxy, which both tests
 * use. The first test asks for each name in SERVICES and expects every binder to be the same
 * object ServiceRegistry then holds. The second removes and re-adds entries and checks what
 * getService hands back, restoring the vs and notification entries before it ends because the
 * registry is static and shared across tests.
 */
package app.provider;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import ipc.IServiceFetcher;
import notification.NotificationService;
import registry.ServiceRegistry;
import vs.VsManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BinderProviderTest {
    /**
     * Every name the hub must answer for; each lookup must be non-null and match the registry
     * entry.
     */
    private static final String[] SERVICES = {"package", "activity", "user", "app", "job", "notification",
            "download", "account", "vs", "device"};

    private final Application app = RuntimeEnvironment.getApplication();

    private IServiceFetcher fetcher() {
        // The method string and the extras key on the next line must match what the provider uses;
        // a null reply would throw when getBinder is called on it.
        Bundle reply = app.getContentResolver().call(Uri.parse("content://com.garralia.chromer.binder"), "@", null, null);
        return IServiceFetcher.Stub.asInterface(reply.getBinder("_PB_|_binder_"));
    }

    @Test
    public void theHubHandsOutEveryServiceAndCachesItInTheRegistry() throws Exception {
        IServiceFetcher fetcher = fetcher();
        for (String name : SERVICES) {
            IBinder binder = fetcher.getService(name);
            assertNotNull(name, binder);
            // assertSame rather than equals: the hub must cache the exact binder instance it
            // returned.
            assertSame(name, binder, ServiceRegistry.getService(name));
        }
        // The notification entry is the NotificationService singleton itself.
        assertSame(NotificationService.getInstance(), fetcher.getService("notification"));
    }

    @Test
    public void removeServiceAndAddServiceChangeWhatGetServiceReturns() throws Exception {
        IServiceFetcher fetcher = fetcher();
        fetcher.removeService("vs");
        assertNull(ServiceRegistry.getService("vs"));
        // After removal, getService rebuilds the vs entry from VsManagerService.get() and stores
        // it again, so the registry holds it too.
        assertSame(VsManagerService.get(), fetcher.getService("vs"));
        assertSame(VsManagerService.get(), ServiceRegistry.getService("vs"));
        Binder replacement = new Binder();
        fetcher.addService("vs", replacement);
        assertSame(replacement, fetcher.getService("vs"));
        // Puts the shared singletons back so later tests see the registry as it started.
        fetcher.addService("vs", VsManagerService.get());
        fetcher.removeService("notification");
        // Even after removal, a notification lookup still yields a binder.
        assertNotNull(fetcher.getService("notification"));
        fetcher.addService("notification", NotificationService.getInstance());
    }
}
