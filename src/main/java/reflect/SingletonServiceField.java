package reflect;

import android.os.IInterface;

/**
 * An instance field sService of the clipboard manager, where a platform has one; null otherwise.
 */
public class SingletonServiceField {
    public static Class<?> TYPE = ReflectionHelper.load(SingletonServiceField.class, "android.content.ClipboardManager");
    public static FieldRef<IInterface> sService;
}
