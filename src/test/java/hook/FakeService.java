/*
 * Acts as the InvocationHandler behind dynamic proxies of service interfaces. create wraps it in a
 * proxy, invoke records each call's method name and arguments in parallel lists, and last finds
 * the newest arguments for a name. register and setHostedPackage swap static state by reflection
 * and return the earlier value so that tests can put it back.
 */
package hook;

import android.os.Binder;
import android.os.IInterface;

import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A recording fake of a service interface: answers zero values, or throws while failing. */
public class FakeService implements InvocationHandler {
    /**
     * names and args grow together, so an index into one matches the other.
     */
    public final List<String> names = new ArrayList<>();
    public final List<Object[]> args = new ArrayList<>();
    public boolean failing;
    /**
     * One binder per fake, so asBinder returns the same object on every call.
     */
    private final Binder binder = new Binder();

    public static <T extends IInterface> T create(Class<T> type, FakeService fake) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, fake));
    }

    /** Serves the fake as the named system service until the returned restore runs. */
    @SuppressWarnings("unchecked")
    public static <T extends IInterface> Runnable register(String name, Class<T> type, FakeService fake) throws Exception {
        // Robolectric keeps its registered services in the private static binderServices map;
        // reading it first captures the entry to restore.
        Field field = ShadowServiceManager.class.getDeclaredField("binderServices");
        field.setAccessible(true);
        Map<String, Object> services = (Map<String, Object>) field.get(null);
        Object old = services.get(name);
        ShadowServiceManager.addBinderService(name, type, create(type, fake));
        // The restore puts back whatever was there before, including null.
        return () -> services.put(name, old);
    }

    /** Sets the package AppContext reports as hosted in this process; returns the earlier one. */
    public static String setHostedPackage(String pkg) throws Exception {
        Field field = app.system.AppContext.class.getDeclaredField("packageName");
        field.setAccessible(true);
        String old = (String) field.get(null);
        field.set(null, pkg);
        return old;
    }

    public Object[] last(String name) {
        // lastIndexOf picks the newest call of that name, and the result is null if it was never
        // called.
        int i = names.lastIndexOf(name);
        return i < 0 ? null : args.get(i);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
        // asBinder is answered before recording, so it never appears in names.
        if (method.getName().equals("asBinder")) {
            return binder;
        }
        names.add(method.getName());
        args.add(a);
        // A failing call is still recorded before it throws.
        if (failing) {
            throw new IllegalStateException("service down");
        }
        Class<?> type = method.getReturnType();
        // A one-element primitive array holds that type's zero value, such as false for boolean or
        // 0 for int; object and void returns give null.
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
