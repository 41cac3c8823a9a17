/*
 * Reports whether the running platform is API 26 or newer.
 */
package utils;

import android.os.Build;

public class AbiUtils {
    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
