/*
 * Puts a recording fake in the clipboard manager's service field and injects ClipboardService. It
 * then calls through the resulting proxy to see which arguments reach the fake, comparing a hooked
 * method with an unhooked one.
 */
package clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ClipboardManager;
import android.content.IClipboard;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import hook.FakeService;
import reflect.ManagerServiceField;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clipboard hook: its proxy replaces the manager's service and passes the calls on. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardServiceTest {
    /**
     * Holds the hosted package that was in place before the test, for tearDown to restore.
     */
    private String hosted;

    @After
    public void tearDown() throws Exception {
        FakeService.setHostedPackage(hosted);
    }

    @Test
    public void proxyPassesCallsOnWithTheHostPackage() throws Throwable {
        // Reports the clone package as hosted in this process, so hooked calls that name it are
        // rewritten.
        hosted = FakeService.setHostedPackage("com.clone.clip");
        Context app = RuntimeEnvironment.getApplication();
        ClipboardManager manager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        FakeService fake = new FakeService();
        // inject wraps what it finds in mService, so calls through its proxy end up in this fake's
        // records.
        ManagerServiceField.mService.set(manager, FakeService.create(IClipboard.class, fake));

        ClipboardService hook = new ClipboardService();
        hook.inject();
        IClipboard proxy = (IClipboard) ManagerServiceField.mService.get(manager);
        assertSame(hook.getHookState().getProxyInterface(), proxy);

        proxy.hasPrimaryClip("com.clone.clip", "tag", 0, 0);
        // hasPrimaryClip is hooked, so its first argument arrives as the host application's
        // package instead of com.clone.clip.
        assertEquals(app.getPackageName(), fake.last("hasPrimaryClip")[0]);
        // A method without a hook reaches the service unchanged.
        proxy.getPrimaryClipSource("com.clone.clip", "tag", 0, 0);
        assertEquals("com.clone.clip", fake.last("getPrimaryClipSource")[0]);
    }
}
