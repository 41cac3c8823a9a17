/*
 * Wraps a static field of the target. get and set pass null as the receiver, and any failure is
 * reported, so get gives null and set writes nothing.
 */
package reflect;

import java.lang.reflect.Field;

/**
 * A static field of the target class.
 */
public class ServiceCache<T> {
    private final Field field;

    public ServiceCache(Field field) {
        this.field = field;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        try {
            return (T) field.get(null);
        } catch (Throwable e) {
            ReflectionHelper.report(e);
            return null;
        }
    }

    public void set(T value) {
        try {
            field.set(null, value);
        } catch (Throwable e) {
            ReflectionHelper.report(e);
        }
    }
}
