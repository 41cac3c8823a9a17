/*
 * Binds sCache to ServiceManager's static sCache map of names to binders, or leaves it null when
 * that field is absent.
 */
package reflect;

import android.os.IBinder;

import java.util.Map;

/**
 * The binder cache of android.os.ServiceManager.
 */
public class ServiceManagerCache {
    public static Class<?> TYPE = ReflectionHelper.load(ServiceManagerCache.class, "android.os.ServiceManager");
    public static ServiceCache<Map<String, IBinder>> sCache;
}
