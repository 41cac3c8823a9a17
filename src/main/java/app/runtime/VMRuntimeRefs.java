/*
 * Declares reflective handles for the hidden dalvik.system.VMRuntime class. TYPE is loaded through
 * ReflectionHelper.load with this class passed in, and the other fields are typed by the reflect
 * package's MethodRef and ServiceHolder helpers.
 */
package app.runtime;

import reflect.BinderClass;
import reflect.MethodRef;
import reflect.ReflectionHelper;
import reflect.ServiceHolder;

public class VMRuntimeRefs {
    public static Class<?> TYPE = ReflectionHelper.load(VMRuntimeRefs.class, "dalvik.system.VMRuntime");

    @BinderClass(int.class)
    public static MethodRef<Void> setTargetSdkVersion;
    public static MethodRef<Boolean> is64Bit;
    public static ServiceHolder<String> getCurrentInstructionSet;
    public static ServiceHolder<Object> getRuntime;
}
