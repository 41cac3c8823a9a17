package app.ipc;

import android.os.Binder;

/**
 * The notification service is handed out as a binder by the service registry.
 */
public abstract class NotificationServiceBase extends Binder {
}
