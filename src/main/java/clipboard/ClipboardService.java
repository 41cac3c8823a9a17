package clipboard;

import compat.ApiChecker;
import core.ActivityHelper;
import hook.ServiceCall;
import hook.ServiceHook;
import mirror.ManagerServiceField;
import mirror.ServiceManagerAccessor;
import mirror.SingletonServiceField;

import android.content.ClipboardManager;
import android.os.IInterface;

/**
 * Replaces the clipboard service interface with a proxy, then registers pass-through calls for the
 * listed clipboard methods.
 */
public class ClipboardService extends ServiceHook {
    public ClipboardService() {
        super(resolveService(), "clipboard");
    }

    // Newer APIs keep the binder on the ClipboardManager instance, older ones in a static field.
    private static IInterface resolveService() {
        // The branch and the field chosen here match the ones inject() writes to. That way the
        // proxy replaces the same interface it was built from.
        if (ApiChecker.isNewApi()) {
            ClipboardManager clipboard = (ClipboardManager) ActivityHelper.get().getContext().getSystemService("clipboard");
            // When the sService mirror is unavailable, the manager instance's mService field is
            // used instead.
            if (SingletonServiceField.sService != null) {
                return SingletonServiceField.sService.get(clipboard);
            }
            return ManagerServiceField.mService.get(clipboard);
        }
        return ServiceManagerAccessor.getService.call();
    }

    @Override
    public void inject() throws Throwable {
        // Base injection runs first. Only then is the proxy from getInvocationStub() written into
        // the manager or into the static field.
        super.inject();
        if (ApiChecker.isNewApi()) {
            ClipboardManager clipboard = (ClipboardManager) ActivityHelper.get().getContext().getSystemService("clipboard");
            if (SingletonServiceField.sService != null) {
                SingletonServiceField.sService.set(clipboard, getInvocationStub().getProxyInterface());
            } else {
                ManagerServiceField.mService.set(clipboard, getInvocationStub().getProxyInterface());
            }
        } else {
            ServiceManagerAccessor.sService.set(getInvocationStub().getProxyInterface());
        }
    }

    @Override
    protected void onBindMethods() {
        addMethodProxy(new ServiceCall("getPrimaryClip"));
        addMethodProxy(new ServiceCall("setPrimaryClip"));
        addMethodProxy(new ServiceCall("getPrimaryClipDescription"));
        addMethodProxy(new ServiceCall("hasPrimaryClip"));
        addMethodProxy(new ServiceCall("addPrimaryClipChangedListener"));
        addMethodProxy(new ServiceCall("removePrimaryClipChangedListener"));
        addMethodProxy(new ServiceCall("hasClipboardText"));
    }
}
