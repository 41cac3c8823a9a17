package appname;

import reflect.BinderClass;
import reflect.ReflectionHelper;
import reflect.ServiceHolder;

/**
 * android.ddm.DdmHandleAppName.setAppName(String, int), the name debuggers show.
 */
public class AppNameRef {
    public static Class<?> TYPE = ReflectionHelper.load(AppNameRef.class, "android.ddm.DdmHandleAppName");
    @BinderClass({String.class, int.class})
    public static ServiceHolder<Void> setAppName;
}
