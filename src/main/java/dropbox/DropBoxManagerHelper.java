/*
 * Reflective handles to the dropbox service stub: ReflectionHelper loads TYPE by class name, and
 * asInterface is a ServiceHolder annotated with IBinder through BinderClass.
 */
package dropbox;

import android.os.IBinder;
import android.os.IInterface;

import reflect.BinderClass;
import reflect.ReflectionHelper;
import reflect.ServiceHolder;

/**
 * Mirror of com.android.internal.os.IDropBoxManagerService$Stub.
 */
public class DropBoxManagerHelper {
    public static Class<?> TYPE = ReflectionHelper.load(DropBoxManagerHelper.class, "com.android.internal.os.IDropBoxManagerService$Stub");
    @BinderClass(IBinder.class)
    public static ServiceHolder<IInterface> asInterface;
}
