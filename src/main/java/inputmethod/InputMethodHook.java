/*
 * Installs a proxy over the input method manager's binder service, so that calls that start input
 * or report window focus pass through hooks that rewrite the EditorInfo package name. The
 * constructor reads the current service out of the manager's mService field and hands it, with the
 * service name, to ServiceHook. registerHooks attaches four hooks that share one rewrite and
 * differ only in the method name they match. isOutdated and reinstall let the caller notice when
 * the manager no longer points at the proxy and put it back.
 */
package inputmethod;

import hook.ServiceHook;
import reflect.ServiceCache;

import core.ActivityHelper;
import cacheref.ServiceCacheHolder;
import inputref.ServiceManagerNative;
import compat.ApiChecker;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.IInterface;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class InputMethodHook extends ServiceHook {

    public InputMethodHook() {
        super(ServiceManagerNative.mService.get(ActivityHelper.get().getContext().getSystemService(Context.INPUT_METHOD_SERVICE)),
                Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void registerHooks() {
        addHook(new StartInputHook());
        addHook(new WindowGainedFocusHook());
        addHook(new StartInputOrWindowGainedFocusHook());
        // Covers the async variant of the combined method with the same rewrite.
        addHook(new StartInputOrWindowGainedFocusHook() {
            @Override
            public String getMethodName() {
                return "startInputOrWindowGainedFocusAsync";
            }
        });
    }

    @Override
    public boolean isOutdated() {
        Object manager = getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        Object service = ServiceManagerNative.mService.get(manager);
        // Outdated once the manager's mService is no longer this hook's proxy.
        // reinstall then puts the proxy back.
        return service != getHookState().getProxyInterface();
    }

    @Override
    public void reinstall() throws Throwable {
        Object manager = getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        ServiceManagerNative.mService.set(manager, getHookState().getProxyInterface());

        if (ApiChecker.isSupported()) {
            ServiceCache<IInterface> serviceCache = ServiceCacheHolder.sServiceCache;
            if (serviceCache != null) {
                serviceCache.set(getHookState().getProxyInterface());
            }
        }
        getHookState().replaceService( Context.INPUT_METHOD_SERVICE);
    }
}
