/*
 * Collects, at construction, the int values of the public static final fields of the class held in
 * IntegerClass.TYPE; fields that cannot be read as an int are skipped. create() always returns the
 * Lollipop subclass.
 */
package notification;

import typeref.IntegerClass;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class ConstantCollector {

    private final List<Integer> constants;

    ConstantCollector() {
        constants = new ArrayList<>(10);
        for (Field field : IntegerClass.TYPE.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
                try {
                    constants.add(field.getInt(null));
                } catch (Throwable e) {
                }
            }
        }
    }

    public static ConstantCollector create() {
        return new ConstantCollectorLollipop();
    }
}
