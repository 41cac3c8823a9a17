/*
 * Binder stub for INotificationManager, with one eagerly created instance returned by getInstance.
 * resolveUserId returns the user id unchanged and ignores the package, tag and id.
 */
package notification;

import app.ipc.INotificationManager;

import java.util.concurrent.atomic.AtomicReference;

public class NotificationServiceWrapper extends INotificationManager.Stub {

    private static final AtomicReference<NotificationServiceWrapper> instance = new AtomicReference<>(new NotificationServiceWrapper());

    public static NotificationServiceWrapper getInstance() {
        return instance.get();
    }

    @Override
    public int resolveUserId(int userId, String pkg, String tag, int id) {
        return userId;
    }

    @Override
    public String getPackageName(int userId, String pkg, String tag, int id) {
        throw null;
    }
}
