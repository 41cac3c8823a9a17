package reflect;

/**
 * The type of the user argument that the user-handle hooks convert.
 */
public class PrimitiveTypes {
    public static Class<?> TYPE = ReflectionHelper.load(PrimitiveTypes.class, "android.os.UserHandle");
}
