package reflect;

import android.os.IInterface;

/**
 * The service interface a LocationManager instance keeps.
 */
public class LocationManagerRef {
    public static Class<?> TYPE = ReflectionHelper.load(LocationManagerRef.class, "android.location.LocationManager");
    public static FieldRef<IInterface> mService;
}
