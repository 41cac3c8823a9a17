package reflect;

/**
 * Mirror of android.location.GeocoderParams (absent on newer platforms: TYPE stays null).
 */
public class GeocoderParamsRef {
    public static Class<?> TYPE = ReflectionHelper.load(GeocoderParamsRef.class, "android.location.GeocoderParams");
    public static FieldRef<String> mPackageName;
    public static FieldRef<Integer> mUid;
}
