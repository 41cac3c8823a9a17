/*
 * Loads the class named "android.bluetooth.IBluetooth$Stub" through ReflectionHelper into TYPE,
 * and declares an asInterface ServiceHolder annotated with IBinder.
 */
package app.bluetooth;

import reflect.BinderClass;
import reflect.ReflectionHelper;
import reflect.ServiceHolder;

import android.os.IBinder;
import android.os.IInterface;

public class BluetoothHelper {
    public static Class<?> TYPE = ReflectionHelper.load(BluetoothHelper.class,
            "android.bluetooth.IBluetooth$Stub");

    @BinderClass(IBinder.class)
    public static ServiceHolder<IInterface> asInterface;

}
