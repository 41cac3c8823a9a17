package reflect;

import java.lang.reflect.Method;

/**
 * An instance method of the target class. A failing call gives null.
 */
public class MethodRef<T> {
    private final Method method;

    public MethodRef(Method method) {
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public T call(Object receiver, Object... args) {
        try {
            return (T) method.invoke(receiver, args);
        } catch (Throwable e) {
            ReflectionHelper.report(e);
            return null;
        }
    }
}
