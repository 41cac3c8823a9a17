/*
 * Holds reflection handles for android.hardware.display.DisplayManagerGlobal: its loaded class, a
 * service field and an instance accessor.
 */
package display.reflect;

import reflect.ReflectionHelper;
import reflect.ServiceField;
import reflect.ServiceHolder;

import android.os.IInterface;

public class DisplayManagerReflector 
{
    public static Class<?> TYPE = ReflectionHelper.load(DisplayManagerReflector.class, "android.hardware.display.DisplayManagerGlobal");
    public static ServiceField<IInterface> mDm;
    public static ServiceHolder<Object> getInstance;
}
