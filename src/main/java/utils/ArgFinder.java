package utils;

/**
 * Finds a call argument by its type rather than by a fixed position.
 */
public class ArgFinder {
    /**
     * The first index from on whose argument is an instance of type (a primitive type matches its
     * wrapper); -1 when there is none or when args or type is null.
     */
    public static int indexOfType(Object[] args, Class<?> type, int from) {
        if (args == null || type == null) {
            return -1;
        }
        if (type.isPrimitive()) {
            type = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0).getClass();
        }
        for (int i = Math.max(from, 0); i < args.length; i++) {
            if (type.isInstance(args[i])) {
                return i;
            }
        }
        return -1;
    }
}
