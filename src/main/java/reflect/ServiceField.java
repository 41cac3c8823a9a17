package reflect;

import java.lang.reflect.Field;

/**
 * An instance field holding a service interface.
 */
public class ServiceField<T> extends FieldRef<T> {
    public ServiceField(Field field) {
        super(field);
    }
}
