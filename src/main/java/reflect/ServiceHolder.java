package reflect;

import java.lang.reflect.Method;

/**
 * A static method of the target class. A failing call gives null.
 */
public class ServiceHolder<T> {
    private final Method method;

    public ServiceHolder(Method method) {
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public T call(Object... args) {
        try {
            return (T) method.invoke(null, args);
        } catch (Throwable e) {
            ReflectionHelper.report(e);
            return null;
        }
    }
}
