package reflect;

/**
 * The IActivityManager singleton of android.app.ActivityManager, which ActivityManager.getService()
 * answers from.
 */
public class ActivityManagerRef {
    public static Class<?> TYPE = ReflectionHelper.load(ActivityManagerRef.class, "android.app.ActivityManager");
    public static ServiceCache<Object> IActivityManagerSingleton;
}
