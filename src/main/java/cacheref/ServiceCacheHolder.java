package cacheref;

import android.os.IInterface;

import reflect.ReflectionHelper;
import reflect.ServiceCache;

/**
 * The process-wide IInputMethodManager cache that InputMethodManager calls go through.
 */
public class ServiceCacheHolder {
    public static Class<?> TYPE = ReflectionHelper.load(ServiceCacheHolder.class, "android.view.inputmethod.IInputMethodManagerGlobalInvoker");
    public static ServiceCache<IInterface> sServiceCache;
}
