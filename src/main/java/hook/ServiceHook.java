/*
 * Wraps one named system service. A ServiceHookState holds the real interface, a proxy over it and
 * the hooks keyed by method name. A subclass overrides registerHooks to call addHook. inject runs
 * registerHooks at most once per instance, under the instance lock, and then publishes. publish,
 * reinstall and start may each be called again to put the proxy back into the ServiceManager
 * cache.
 */
package hook;

import android.content.Context;
import android.os.IInterface;
import android.os.ServiceManager;

import core.ActivityHelper;
import reflect.ServiceHolder;

/**
 * Wraps one system service in a proxy. registerHooks adds the method hooks; inject (or start)
 * registers them once and publishes the proxy.
 */
public class ServiceHook {
    private final String serviceName;
    private final ServiceHookState hookState;
    private boolean registered;

    public ServiceHook(ServiceHolder<IInterface> asInterface, String serviceName) {
        // The holder turns the service's binder into its interface. A null holder gives a null
        // base, so no proxy is built and publishing installs nothing.
        this(asInterface == null ? null : asInterface.call(ServiceManager.getService(serviceName)), serviceName);
    }

    public ServiceHook(IInterface baseInterface, String serviceName) {
        this.serviceName = serviceName;
        this.hookState = new ServiceHookState(baseInterface);
    }

    protected void registerHooks() {
    }

    protected void addHook(MethodHook hook) {
        // Keyed by name only, so every overload of a method shares one hook, and a later hook with
        // the same name replaces the earlier one.
        hookState.hooks.put(hook.getMethodName(), hook);
    }

    public void inject() throws Throwable {
        synchronized (this) {
            if (!registered) {
                registered = true;
                registerHooks();
            }
        }
        // Runs outside the lock on every call: a second inject registers nothing new but publishes
        // again.
        publish();
    }

    public void start() throws Throwable {
        inject();
    }

    public void publish() throws Throwable {
        installService(serviceName);
    }

    public void reinstall() throws Throwable {
        publish();
    }

    protected void installService(String name) {
        hookState.replaceService(name);
    }

    public boolean isOutdated() {
        return false;
    }

    public ServiceHookState getHookState() {
        return hookState;
    }

    public Context getContext() {
        return ActivityHelper.get().getContext();
    }
}
