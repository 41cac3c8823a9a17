/*
 * Binds asInterface to the shortcut service Stub's static asInterface method; on a platform
 * without that class, TYPE and asInterface stay null.
 */
package services;

import android.os.IBinder;
import android.os.IInterface;

import reflect.BinderClass;
import reflect.ReflectionHelper;
import reflect.ServiceHolder;

/**
 * Mirror of android.content.pm.IShortcutService$Stub.
 */
public class ShortcutServiceStub {
    public static Class<?> TYPE = ReflectionHelper.load(ShortcutServiceStub.class, "android.content.pm.IShortcutService$Stub");
    /**
     * Picks the overload by its exact parameter types.
     */
    @BinderClass(IBinder.class)
    public static ServiceHolder<IInterface> asInterface;
}
