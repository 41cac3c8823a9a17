package reflect;

import android.os.IInterface;

/**
 * The service interface a ClipboardManager instance keeps (API 26 and later).
 */
public class ManagerServiceField {
    public static Class<?> TYPE = ReflectionHelper.load(ManagerServiceField.class, "android.content.ClipboardManager");
    public static FieldRef<IInterface> mService;
}
