package reflect;

import java.lang.reflect.Constructor;

/**
 * A constructor of the target class. A failing call gives null.
 */
public class ConstructorRef<T> {
    private final Constructor<?> constructor;

    public ConstructorRef(Constructor<?> constructor) {
        this.constructor = constructor;
    }

    @SuppressWarnings("unchecked")
    public T newInstance(Object... args) {
        try {
            return (T) constructor.newInstance(args);
        } catch (Throwable e) {
            ReflectionHelper.report(e);
            return null;
        }
    }
}
