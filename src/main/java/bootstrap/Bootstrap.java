package bootstrap;

import android.content.Context;
import android.os.IInterface;
import android.util.Log;

import java.util.concurrent.Callable;

import app.downloads.proxy.ContentProviderHook;
import app.dropbox.DropboxClient;
import app.jobscheduler.JobSchedulerService;
import clipboard.ClipboardService;
import hook.ServiceHook;
import hook.ServiceHookState;
import inputmethod.InputMethodHook;
import reflect.LocationManagerRef;
import shortcuts.ShortcutManagerHook;
import zalrilor.ZalriLor;

/**
 * Installs the system-service hooks of the process a clone runs in. The first install creates and
 * injects every hook; each install puts the input method proxy back when it has been replaced.
 */
public class Bootstrap {
    private static final String TAG = "Bootstrap";

    /** 0 until the hooks are installed, then 1. */
    public static int state;

    private static InputMethodHook inputMethodHook;

    public static synchronized void install(Context context) {
        if (state == 0) {
            inject(JobSchedulerService::new);
            inject(ClipboardService::new);
            inputMethodHook = (InputMethodHook) inject(InputMethodHook::new);
            inject(ShortcutManagerHook::new);
            inject(DropboxClient::new);
            inject(ContentProviderHook::new);
            installLocation(context);
            state = 1;
        }
        try {
            if (inputMethodHook != null && inputMethodHook.isOutdated()) {
                inputMethodHook.reinstall();
            }
        } catch (Throwable e) {
            Log.w(TAG, "input method hook", e);
        }
    }

    private static ServiceHook inject(Callable<ServiceHook> creator) {
        try {
            ServiceHook hook = creator.call();
            hook.inject();
            return hook;
        } catch (Throwable e) {
            Log.w(TAG, "hook not installed", e);
            return null;
        }
    }

    /** Puts the location proxy into the LocationManager and the service cache. */
    private static void installLocation(Context context) {
        Object manager = context.getSystemService(Context.LOCATION_SERVICE);
        IInterface base = LocationManagerRef.mService == null ? null : LocationManagerRef.mService.get(manager);
        if (base == null) {
            return;
        }
        IInterface proxy = new ZalriLor(context, base).getProxy();
        LocationManagerRef.mService.set(manager, proxy);
        ServiceHookState.replaceService(Context.LOCATION_SERVICE, base, proxy);
    }
}
