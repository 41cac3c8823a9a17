/*
 * Loads a hidden framework class through reflection when this class is first initialised. It tries
 * the com.android.internal.policy.impl path first and falls back to com.android.internal.policy;
 * TYPE stays null if neither loads.
 */
package app.window;

import reflect.ReflectionHelper;
import reflect.ServiceCache;

import android.os.IInterface;

public class  WindowManagerLookup {
    public static Class<?> TYPE;
    public static ServiceCache<IInterface> sWindowManager;

    static  {
        TYPE = ReflectionHelper.load(
                WindowManagerLookup.class, "com.android.internal.policy.impl.PhoneWindow$WindowManagerHolder");
        if (TYPE == null) {
            TYPE = ReflectionHelper.load(
                    WindowManagerLookup.class, "com.android.internal.policy.PhoneWindow$WindowManagerHolder");
        }
    }
}
