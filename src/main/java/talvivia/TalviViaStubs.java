/*
 * Holds reflective handles to a binder stub: TYPE is the Stub class loaded by name, and
 * asInterface is its annotated service holder.
 */
package talvivia;

import reflect.BinderClass;
import reflect.ReflectionHelper;
import reflect.ServiceHolder;

import android.os.IBinder;
import android.os.IInterface;

public class TalviViaStubs {
    public static Class<?> TYPE = ReflectionHelper.load(TalviViaStubs.class, "android.talvivia.ITalviViaManager$Stub");
    @BinderClass(IBinder.class) public static ServiceHolder<IInterface> asInterface;
}
