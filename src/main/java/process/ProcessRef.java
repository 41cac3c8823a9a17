/*
 * TYPE is android.os.Process, loaded by name through ReflectionHelper.load. The BinderClass
 * annotation picks the setArgV0 overload that takes a single String, and the holder returns
 * nothing.
 */
package process;

import reflect.BinderClass;
import reflect.ReflectionHelper;
import reflect.ServiceHolder;

/**
 * android.os.Process.setArgV0(String), which renames the running process.
 */
public class ProcessRef {
    public static Class<?> TYPE = ReflectionHelper.load(ProcessRef.class, "android.os.Process");
    @BinderClass(String.class)
    public static ServiceHolder<Void> setArgV0;
}
