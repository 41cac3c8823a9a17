package reflect;

import android.os.IInterface;

/**
 * The static service accessor and cache of the clipboard manager before API 26.
 */
public class ServiceManagerAccessor {
    public static Class<?> TYPE = ReflectionHelper.load(ServiceManagerAccessor.class, "android.content.ClipboardManager");
    public static ServiceHolder<IInterface> getService;
    public static ServiceCache<IInterface> sService;
}
