package permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks of the host, through androidx.
 */
public class PermissionCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
