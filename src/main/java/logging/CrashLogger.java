package logging;

import android.util.Log;

/**
 * The crash reporter's logger: writes debug lines under one tag when that tag is loggable.
 */
public class CrashLogger {
    private static final String TAG = "CrashLogger";
    private static final CrashLogger DEFAULT_LOGGER = new CrashLogger();

    public static CrashLogger getLogger() {
        return DEFAULT_LOGGER;
    }

    public void log(String text) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, text);
        }
    }
}
