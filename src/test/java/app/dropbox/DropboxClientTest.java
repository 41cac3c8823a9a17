/*
 * Registers a FakeService as the dropbox service, injects DropboxClient and calls both
 * getNextEntry forms on the proxy it installs. Each call must return null, and the fake's call log
 * must stay empty. The Runnable returned by register undoes the registration in finally, so later
 * tests see the original service.
 */
package app.dropbox;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.internal.os.IDropBoxManagerService;

import hook.FakeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dropbox hook answers getNextEntry, in both its forms, with null and never asks the service. */
@RunWith(RobolectricTestRunner.class)
public class DropboxClientTest {
    @Test
    public void getNextEntryIsNull() throws Throwable {
        FakeService fake = new FakeService();
        Runnable restore = FakeService.register("dropbox", IDropBoxManagerService.class, fake);
        try {
            DropboxClient hook = new DropboxClient();
            hook.inject();
            IDropBoxManagerService proxy = (IDropBoxManagerService) hook.getHookState().getProxyInterface();
            assertNull(proxy.getNextEntry("tag", 0, "com.clone"));
            assertNull(proxy.getNextEntryWithAttribution("tag", 0, "com.clone", null));
            assertTrue(fake.names.isEmpty());
        } finally {
            restore.run();
        }
    }
}
