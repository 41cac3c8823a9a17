package hook;

import android.content.Context;
import android.os.IInterface;

import app.downloads.proxy.MethodInvocationHook;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * A proxy over a provider or service interface. While isEnabled, a method with an entry in hooks
 * goes through that MethodInvocationHook; any other goes to the real interface. The hooks are
 * registered on the first call, when the subclass is fully built.
 */
public abstract class HookedProviderBase implements InvocationHandler {
    protected Map<String, MethodInvocationHook> hooks = new HashMap<String, MethodInvocationHook>();
    private final Context context;
    private final IInterface baseInterface;
    private final IInterface proxy;
    private boolean registered;

    public HookedProviderBase(Context context, IInterface baseInterface, String name) {
        this.context = context;
        this.baseInterface = baseInterface;
        this.proxy = (IInterface) Proxy.newProxyInstance(baseInterface.getClass().getClassLoader(),
                ServiceHookState.interfacesOf(baseInterface.getClass()), this);
    }

    protected abstract void registerHooks();

    protected abstract boolean isEnabled();

    public IInterface getProxy() {
        return proxy;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        MethodInvocationHook hook;
        synchronized (this) {
            if (!registered) {
                registered = true;
                registerHooks();
            }
            hook = isEnabled() ? hooks.get(method.getName()) : null;
        }
        try {
            if (hook != null) {
                return hook.invoke(baseInterface, method, args, context);
            }
            return method.invoke(baseInterface, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
