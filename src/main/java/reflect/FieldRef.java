package reflect;

import java.lang.reflect.Field;

/**
 * An instance field of the target class. A failing read gives null; a failing write does nothing.
 */
public class FieldRef<T> {
    protected final Field field;

    public FieldRef(Field field) {
        this.field = field;
    }

    @SuppressWarnings("unchecked")
    public T get(Object receiver) {
        try {
            return (T) field.get(receiver);
        } catch (Throwable e) {
            ReflectionHelper.report(e);
            return null;
        }
    }

    public void set(Object receiver, T value) {
        try {
            field.set(receiver, value);
        } catch (Throwable e) {
            ReflectionHelper.report(e);
        }
    }
}
