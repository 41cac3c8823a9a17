/*
 * Reads and writes one reflected boolean field on a given receiver. Any failure goes to
 * ReflectionHelper.report and is not thrown.
 */
package reflect;

import java.lang.reflect.Field;

/**
 * A boolean instance field of the target class.
 */
public class BooleanFieldRef {
    private final Field field;

    public BooleanFieldRef(Field field) {
        this.field = field;
    }

    public boolean get(Object receiver) {
        try {
            return field.getBoolean(receiver);
        } catch (Throwable e) {
            ReflectionHelper.report(e);
            // A failed read answers false, which callers can't tell apart from a stored false.
            return false;
        }
    }

    public void set(Object receiver, boolean value) {
        try {
            field.setBoolean(receiver, value);
        } catch (Throwable e) {
            // A failed write is reported, and the caller gets no sign that the value was not set.
            ReflectionHelper.report(e);
        }
    }
}
