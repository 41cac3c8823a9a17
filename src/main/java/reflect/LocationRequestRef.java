/*
 * Binds each ref to the LocationRequest field or method of the same name; any member this platform
 * lacks leaves its ref null.
 */
package reflect;

/**
 * Mirror of android.location.LocationRequest.
 */
public class LocationRequestRef {
    public static Class<?> TYPE = ReflectionHelper.load(LocationRequestRef.class, "android.location.LocationRequest");
    public static FieldRef<Object> mWorkSource;
    public static FieldRef<String> mProvider;
    public static BooleanFieldRef mHideFromAppOps;
    public static MethodRef<String> getProvider;
}
