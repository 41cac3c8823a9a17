package hook;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Answers a method with a fixed value and never calls the service. Without a value it answers the
 * zero value of the method's return type (false, 0 or null).
 */
public class ConstantHook extends MethodHook {
    private final Object value;

    public ConstantHook(String methodName) {
        this(methodName, null);
    }

    public ConstantHook(String methodName, Object value) {
        super(methodName);
        this.value = value;
    }

    @Override
    public Object call(Object who, Method method, Object... args) {
        Class<?> type = method.getReturnType();
        if (value == null && type.isPrimitive() && type != void.class) {
            return Array.get(Array.newInstance(type, 1), 0);
        }
        return value;
    }
}
