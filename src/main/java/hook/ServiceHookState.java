/*
 * Dispatches calls on a service interface through a dynamic proxy. Each call is looked up by
 * method name in hooks: a hook gets the real interface, and any other call goes to the real
 * interface unchanged. replaceService puts a ProxyBinder into the ServiceManager cache. Code that
 * asks that binder for its local interface gets the proxy, while raw transactions go on to the
 * real binder.
 */
package hook;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import reflect.ServiceManagerCache;

/**
 * The real service interface, the proxy built over it and the hooks the proxy dispatches to by
 * method name. Methods without a hook go to the real interface unchanged.
 */
public class ServiceHookState implements InvocationHandler {
    private final IInterface baseInterface;
    private final IInterface proxyInterface;
    /**
     * A ConcurrentHashMap lets invoke read while addHook writes from another thread. It rejects
     * null keys, so a hook whose method name is null cannot be added.
     */
    final Map<String, MethodHook> hooks = new ConcurrentHashMap<>();

    ServiceHookState(IInterface baseInterface) {
        this.baseInterface = baseInterface;
        // A null base gives a null proxy, and replaceService then leaves the cache untouched.
        this.proxyInterface = baseInterface == null ? null
                : (IInterface) Proxy.newProxyInstance(baseInterface.getClass().getClassLoader(), interfacesOf(baseInterface.getClass()), this);
    }

    static Class<?>[] interfacesOf(Class<?> type) {
        Set<Class<?>> result = new LinkedHashSet<>();
        // getInterfaces lists only the interfaces a class declares itself, so the loop climbs the
        // superclasses to catch those of a generated Stub parent. The LinkedHashSet drops repeats,
        // which Proxy.newProxyInstance would reject.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                result.add(i);
            }
        }
        return result.toArray(new Class<?>[0]);
    }

    public IInterface getProxyInterface() {
        return proxyInterface;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The lookup uses the name alone, so all overloads share one hook.
        MethodHook hook = hooks.get(method.getName());
        try {
            if (hook == null) {
                return method.invoke(baseInterface, args);
            }
            return hook.call(baseInterface, method, args);
        } catch (InvocationTargetException e) {
            // Unwrapping rethrows the service's own exception, such as RemoteException, instead of
            // the reflection wrapper.
            throw e.getCause();
        }
    }

    /**
     * Puts a binder into the ServiceManager cache under name: asked for its interface it gives the
     * proxy, and it passes raw transactions on to the real service's binder.
     */
    public void replaceService(String name) {
        replaceService(name, baseInterface, proxyInterface);
    }

    public static void replaceService(String name, IInterface base, IInterface proxy) {
        // A null sCache, or a null map inside it, installs nothing.
        Map<String, IBinder> cache = ServiceManagerCache.sCache == null ? null : ServiceManagerCache.sCache.get();
        if (cache != null && proxy != null) {
            // Replaces any binder already cached under the name.
            cache.put(name, new ProxyBinder(base.asBinder(), proxy));
        }
    }

    static class ProxyBinder extends Binder {
        private final IBinder base;
        private final IInterface proxy;

        ProxyBinder(IBinder base, IInterface proxy) {
            this.base = base;
            this.proxy = proxy;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            // Returns the proxy whatever descriptor is asked for.
            return proxy;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Passes the transaction straight to the real binder, so callers that skip
            // queryLocalInterface reach the real service unhooked.
            return base.transact(code, data, reply, flags);
        }
    }
}
