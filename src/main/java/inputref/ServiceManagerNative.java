/*
 * TYPE is android.view.inputmethod.InputMethodManager, loaded by name through
 * ReflectionHelper.load; mService is typed as a FieldRef that reads that manager's service
 * interface.
 */
package inputref;

import android.os.IInterface;

import reflect.FieldRef;
import reflect.ReflectionHelper;

/**
 * The service interface an InputMethodManager instance keeps.
 */
public class ServiceManagerNative {
    public static Class<?> TYPE = ReflectionHelper.load(ServiceManagerNative.class, "android.view.inputmethod.InputMethodManager");
    public static FieldRef<IInterface> mService;
}
