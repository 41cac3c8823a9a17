/*
 * TYPE is com.android.internal.infra.AndroidFuture, loaded by name through ReflectionHelper.load;
 * ctor is typed as a ConstructorRef that yields it as a Parcelable.
 */
package futures;

import android.os.Parcelable;

import reflect.ConstructorRef;
import reflect.ReflectionHelper;

/**
 * The no-argument constructor of com.android.internal.infra.AndroidFuture.
 */
public class ParcelableFuture {
    public static Class<?> TYPE = ReflectionHelper.load(ParcelableFuture.class, "com.android.internal.infra.AndroidFuture");
    public static ConstructorRef<Parcelable> ctor;
}
