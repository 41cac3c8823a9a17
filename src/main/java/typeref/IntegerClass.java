package typeref;

/**
 * The class whose public static final int fields ConstantCollector gathers.
 */
public class IntegerClass {
    public static Class<?> TYPE = Integer.class;
}
