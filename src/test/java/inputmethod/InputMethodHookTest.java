/*
 * Puts a recording fake in the input method manager's service field and injects InputMethodHook.
 * It checks that reinstall points both the manager field and the static service cache at the
 * hook's proxy. Calls through that proxy then show the EditorInfo's package rewritten to the host
 * package before the fake receives the same object.
 */
package inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.IInterface;
import android.view.inputmethod.EditorInfo;

import org.robolectric.RuntimeEnvironment;

import cacheref.ServiceCacheHolder;
import com.android.internal.view.IInputMethodManager;
import hook.FakeService;
import inputref.ServiceManagerNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input method hook: reinstalled when outdated, it gives editors the host package. */
@RunWith(RobolectricTestRunner.class)
public class InputMethodHookTest {
    /**
     * Saved so that tearDown can undo the cache write that reinstall makes.
     */
    private final IInterface cached = ServiceCacheHolder.sServiceCache.get();

    @After
    public void tearDown() {
        ServiceCacheHolder.sServiceCache.set(cached);
    }

    @Test
    public void reinstallPutsTheProxyBackAndEditorsGetTheHostPackage() throws Throwable {
        Context app = RuntimeEnvironment.getApplication();
        Object manager = app.getSystemService(Context.INPUT_METHOD_SERVICE);
        FakeService fake = new FakeService();
        ServiceManagerNative.mService.set(manager, FakeService.create(IInputMethodManager.class, fake));

        InputMethodHook hook = new InputMethodHook();
        hook.inject();
        // inject alone leaves the hook outdated here, and reinstall is what clears it.
        assertTrue(hook.isOutdated());
        hook.reinstall();
        IInterface proxy = hook.getHookState().getProxyInterface();
        assertSame(proxy, ServiceManagerNative.mService.get(manager));
        assertSame(proxy, ServiceCacheHolder.sServiceCache.get());
        assertFalse(hook.isOutdated());

        EditorInfo editor = new EditorInfo();
        editor.packageName = "com.clone.ime";
        ((IInputMethodManager) proxy).startInputOrWindowGainedFocus(0, null, null, 0, 0, 0, editor, null, null, 0, 0, null);
        // The editor's packageName is changed in place from the clone package to the host
        // application's.
        assertEquals(app.getPackageName(), editor.packageName);
        // Index 6 is the editor argument, and the fake got the very object the caller passed.
        assertSame(editor, fake.last("startInputOrWindowGainedFocus")[6]);

        // Reset before the async variant, which must rewrite it too.
        editor.packageName = "com.clone.ime";
        ((IInputMethodManager) proxy).startInputOrWindowGainedFocusAsync(0, null, null, 0, 0, 0, editor, null, null, 0, 0, null, 1);
        assertEquals(app.getPackageName(), editor.packageName);
    }
}
