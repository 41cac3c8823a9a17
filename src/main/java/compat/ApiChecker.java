package compat;

import android.content.pm.ParceledListSlice;
import android.os.Build;

import java.util.concurrent.CompletableFuture;

/**
 * Which shape of the platform's hidden service interfaces this device has.
 */
public class ApiChecker {
    /**
     * Q and later: user arguments are converted, and InputMethodManager calls also go through the
     * process-wide service cache where the platform has one.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** ClipboardManager keeps its service in the instance field mService. */
    public static boolean isNewApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** IJobScheduler answers lists of jobs wrapped in a ParceledListSlice. */
    public static boolean returnsWrappedLists() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** IJobScheduler has job namespaces and user-initiated jobs. */
    public static boolean supportsJobNamespaces() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    public static boolean hasLocationEnabledForUserApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean hasGnssBatchingApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** ILocationManager registers ILocationListeners with registerLocationListener. */
    public static boolean hasLocationListenerApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** IShortcutService.getShortcuts answers with a future rather than a ParceledListSlice. */
    public static boolean shortcutResultsAreFutures() {
        try {
            Class<?> type = Class.forName("android.content.pm.IShortcutService")
                    .getMethod("getShortcuts", String.class, int.class, int.class).getReturnType();
            return type != ParceledListSlice.class && CompletableFuture.class.isAssignableFrom(type);
        } catch (Throwable e) {
            return false;
        }
    }
}
