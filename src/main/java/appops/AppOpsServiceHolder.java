/*
 * Holds a reflectively loaded stub class for the app-ops binder service and a ServiceHolder field
 * annotated with IBinder.
 */
package appops;

import reflect.BinderClass;
import reflect.ReflectionHelper;
import reflect.ServiceHolder;

import android.os.IBinder;
import android.os.IInterface;

public class AppOpsServiceHolder {

    public static Class<?> TYPE = ReflectionHelper.load(AppOpsServiceHolder.class, "com.android.internal.app.IAppOpsService$Stub");

    @BinderClass(IBinder.class)
    public static ServiceHolder<IInterface> asInterface;
}
