/*
 * load finds a target class by name, then, for each static field of the mirror, has bind wrap the
 * same-named target member in that field's ref type and stores the result. A mirror calls load
 * from its TYPE initializer, so its ref fields must have no initializer of their own: one would
 * run afterwards and overwrite the bound ref.
 */
package reflect;

import android.util.Log;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Binds the static ref fields of a mirror class, each by its name, to the members of a target
 * class. Nothing here throws: an absent class or member leaves the field null.
 */
public class ReflectionHelper {
    private static final String TAG = "ReflectionHelper";

    public static Class<?> load(Class<?> mirror, String targetName) {
        Class<?> target;
        try {
            // initialize is false, so the target's static initializer does not run here.
            target = Class.forName(targetName, false, mirror.getClassLoader());
        } catch (Throwable e) {
            // An absent class leaves every ref field of the mirror null.
            return null;
        }
        for (Field field : mirror.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object ref = bind(field, target);
                if (ref != null) {
                    field.setAccessible(true);
                    field.set(null, ref);
                }
            } catch (Throwable e) {
                // A failing field is logged and skipped, and the remaining fields still bind.
                Log.w(TAG, "cannot bind " + field.getName() + " of " + targetName, e);
            }
        }
        return target;
    }

    private static Object bind(Field field, Class<?> target) throws Exception {
        Class<?> type = field.getType();
        BinderClass types = field.getAnnotation(BinderClass.class);
        AccessibleObject member;
        // Static and instance methods are found alike; only the ref type decides whether a
        // receiver is passed.
        if (type == ServiceHolder.class || type == MethodRef.class) {
            member = findMethod(target, field.getName(), types);
        } else if (type == ConstructorRef.class) {
            // Without an annotation the no-argument constructor is taken. Only the target's own
            // constructors count, and a missing one throws, which load logs.
            member = target.getDeclaredConstructor(types == null ? new Class<?>[0] : types.value());
        } else if (FieldRef.class.isAssignableFrom(type) || type == ServiceCache.class || type == BooleanFieldRef.class) {
            member = findField(target, field.getName());
        } else {
            // Fields of other types, TYPE among them, are left untouched.
            return null;
        }
        if (member == null) {
            return null;
        }
        member.setAccessible(true);
        // The ref type needs a public constructor taking exactly the member's runtime class.
        return type.getConstructor(member.getClass()).newInstance(member);
    }

    private static Method findMethod(Class<?> target, String name, BinderClass types) {
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            if (types != null) {
                try {
                    return c.getDeclaredMethod(name, types.value());
                } catch (NoSuchMethodException e) {
                    continue;
                }
            }
            // Without an annotation the first declared method with the name wins; with overloads,
            // which one comes first is unspecified.
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    return method;
                }
            }
        }
        return null;
    }

    private static Field findField(Class<?> target, String name) {
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            try {
                // The nearest class wins, so a subclass field hides a superclass field of the same
                // name.
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * Unwraps the cause of a failed reflective call and logs it; Errors such as
     * UnsatisfiedLinkError are swallowed too.
     */
    static void report(Throwable e) {
        if (e instanceof java.lang.reflect.InvocationTargetException && e.getCause() != null) {
            e = e.getCause();
        }
        Log.w(TAG, "reflective call failed", e);
    }
}
