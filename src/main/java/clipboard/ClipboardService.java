/*
 * Hooks the clipboard system service: the constructor hands the current binder interface and the
 * name "clipboard" to ServiceHook, registerHooks lists the intercepted method names, and inject
 * replaces the binder with the hook's proxy. resolveService and inject make the same three-way
 * choice, so the proxy is written to the same place the original was read from.
 */
package clipboard;

import compat.ApiChecker;
import core.ActivityHelper;
import hook.ServiceCall;
import hook.ServiceHook;
import reflect.ManagerServiceField;
import reflect.ServiceManagerAccessor;
import reflect.SingletonServiceField;

import android.content.ClipboardManager;
import android.os.IInterface;

public class ClipboardService extends ServiceHook {
    public ClipboardService() {
        super(resolveService(), "clipboard");
    }

    // Newer APIs keep the binder on the ClipboardManager instance, older ones in a static field.
    private static IInterface resolveService() {
        // When SingletonServiceField.sService resolved, it is read with the manager; otherwise the
        // manager's mService field is used.
        if (ApiChecker.isNewApi()) {
            ClipboardManager clipboard = (ClipboardManager) ActivityHelper.get().getContext().getSystemService("clipboard");
            if (SingletonServiceField.sService != null) {
                return SingletonServiceField.sService.get(clipboard);
            }
            return ManagerServiceField.mService.get(clipboard);
        }
        return ServiceManagerAccessor.getService.call();
    }

    @Override
    public void inject() throws Throwable {
        // Base injection runs first. Only then is the proxy from getHookState() written into
        // the manager or into the static field.
        super.inject();
        if (ApiChecker.isNewApi()) {
            ClipboardManager clipboard = (ClipboardManager) ActivityHelper.get().getContext().getSystemService("clipboard");
            if (SingletonServiceField.sService != null) {
                SingletonServiceField.sService.set(clipboard, getHookState().getProxyInterface());
            } else {
                ManagerServiceField.mService.set(clipboard, getHookState().getProxyInterface());
            }
        } else {
            // Older path: the proxy goes into the static field through ServiceManagerAccessor,
            // matching the getService read in resolveService.
            ServiceManagerAccessor.sService.set(getHookState().getProxyInterface());
        }
    }

    @Override
    protected void registerHooks() {
        // Each entry names a clipboard binder method to be intercepted by a ServiceCall of that
        // name.
        addHook(new ServiceCall("getPrimaryClip"));
        addHook(new ServiceCall("setPrimaryClip"));
        addHook(new ServiceCall("getPrimaryClipDescription"));
        addHook(new ServiceCall("hasPrimaryClip"));
        addHook(new ServiceCall("addPrimaryClipChangedListener"));
        addHook(new ServiceCall("removePrimaryClipChangedListener"));
        addHook(new ServiceCall("hasClipboardText"));
    }
}
