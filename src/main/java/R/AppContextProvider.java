/*
 * Finds the application context lazily through reflection on the hidden android.app.ActivityThread
 * class and keeps it in a static field, so code with no Context of its own can reach the package
 * manager. canResolveIntent builds on getContext.
 */
package R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public class AppContextProvider {
    private static Context appContext;

    public static boolean canResolveIntent(Intent intent) {
        return getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    public static Context getContext() {
        if (appContext == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // running the reflective lookup.
            synchronized (ClassLock.class) {
                if (appContext == null) {
                    try {
                        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(activityThreadClass);
                        Method getApplicationMethod = activityThread.getClass().getMethod("getApplication");
                        appContext = (Context) getApplicationMethod.invoke(activityThread);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return appContext;
    }

}
