package reflect;

import android.os.IInterface;

/**
 * Mirror of android.util.Singleton: get() creates the instance once, mInstance holds it.
 */
public class SingletonRef {
    public static Class<?> TYPE = ReflectionHelper.load(SingletonRef.class, "android.util.Singleton");
    public static MethodRef<IInterface> get;
    public static FieldRef<IInterface> mInstance;
}
