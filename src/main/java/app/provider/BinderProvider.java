/*
 * A content provider that builds the in-process service binders and registers each under a short
 * name in ServiceRegistry, then hands other callers a lookup binder. initServices starts the fkas
 * service, waits on ActivityHelper being ready, and initializes and registers the services in a
 * fixed order. call with method "@" returns a Bundle holding BinderStub, whose getService reads
 * ServiceRegistry first and falls back to getServiceBinder. The static init flag is shared by
 * onCreate and call, so setup runs once per process.
 */
package app.provider;

import ipc.IServiceFetcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.p.l.pr.fkas;
import com.p.l.server.pservice.am.PActivityManagerService;
import com.p.l.server.pservice.am.ServiceBridge;
import com.p.l.server.pservice.job.PJobSchedulerService;
import com.p.l.server.pservice.pm.PAppManagerService;
import com.p.l.server.pservice.pm.PPackageManagerService;
import com.p.l.server.pservice.pm.PUserManagerService;

import account.PAccountManagerService;
import core.ActivityHelper;
import device.PDeviceManagerService;
import download.PDownloadManagerService;
import registry.ServiceRegistry;
import rootstate.RootState;
import userstate.UserState;
import vs.VsManagerService;

import notification.NotificationService;
import notification.NotificationServiceWrapper;

import java.util.Objects;

public class BinderProvider extends ContentProvider {
    private final BinderStub binderStub = new BinderStub();
    /**
     * Static and volatile, so call can test it without taking the lock. It becomes true only after
     * every registration, and stays false when ActivityHelper is not ready, so a later call
     * retries.
     */
    private static volatile boolean init;

    /**
     * Maps a service name to its binder without touching ServiceRegistry. Names outside the
     * switch, such as "clipboard", fall through and return null.
     */
    public static IBinder getServiceBinder(String service) {
        Objects.requireNonNull(service);
        IBinder result = null;
        switch (service) {
            case "package":
                result = PPackageManagerService.get();
                break;
            case "activity":
                result = PActivityManagerService.get();
                break;
            case "user":
                result = PUserManagerService.get();
                break;
            case "app":
                result = PAppManagerService.get();
                break;
            case "job":
                result = PJobSchedulerService.get();
                break;
            case "notification":
                result = NotificationServiceWrapper.getInstance();
                break;
            case "download":
                result = PDownloadManagerService.get();
                break;
            case "account":
                result = PAccountManagerService.get();
                break;
            case "vs":
                result = VsManagerService.get();
                break;
            case "device":
                result = PDeviceManagerService.get();
                break;
        }
        return result;
    }

    /**
     * Served to callers through the "@" bundle. All three methods work on the shared
     * ServiceRegistry.
     */
    private class BinderStub extends IServiceFetcher.Stub {
        @Override
        public IBinder getService(String service) throws RemoteException {
            if (service != null) {
                // On a registry miss the binder is built by getServiceBinder and cached, so a
                // second lookup of "package" is served from the registry. For an unknown name the
                // result is null and nothing is cached.
                IBinder binder = ServiceRegistry.getService(service);
                if (binder == null) {
                    binder = getServiceBinder(service);
                    if (binder != null) {
                        ServiceRegistry.addService(service, binder);
                    }
                }
                return binder;
            }
            return null;
        }

        @Override
        public void removeService(String service) throws RemoteException {
            if (service != null) {
                // After removal, the next getService for a known name rebuilds and re-caches the
                // binder through getServiceBinder.
                ServiceRegistry.removeService(service);
            }
        }

        @Override
        public void addService(String service, IBinder binder) throws RemoteException {
            // A null name or a null binder is ignored without an error.
            if (service != null && binder != null) {
                ServiceRegistry.addService(service, binder);
            }
        }
    }

    @Override
    public boolean onCreate() {
        return initServices();
    }

    /**
     * Synchronized so that onCreate and concurrent call invocations cannot register twice: a
     * second caller waits here and then sees init as true.
     */
    synchronized boolean initServices() {
        if (init) {
            return true;
        }
        final Context context = getContext();
        int user, root;
        user = UserState.current;
        root = RootState.status;
        try {
            // The service is started before the readiness check, and any failure to start it is
            // only logged, so setup goes on.
            Intent intent = new Intent(context, fkas.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean ready = ActivityHelper.get().isReady();
        // Returns without setting init, so onCreate reports failure and the next call runs the
        // whole method again.
        if (!ready) {
            return false;
        }

        // Order matters: the package manager is initialized first, ServiceBridge.connect runs only
        // after both the activity and app managers exist, and systemReady runs after notifications
        // are registered.
        PPackageManagerService.init();
        ServiceRegistry.addService("package", PPackageManagerService.get());
        PActivityManagerService.init(context);
        ServiceRegistry.addService("activity", PActivityManagerService.get());
        ServiceRegistry.addService("user", PUserManagerService.get());
        PAppManagerService.init();
        ServiceRegistry.addService("app", PAppManagerService.get());
        ServiceBridge.connect(PActivityManagerService.get(), PAppManagerService.get());
        ServiceRegistry.addService("job", PJobSchedulerService.get());

        NotificationService.init();
        ServiceRegistry.addService("notification", NotificationService.getInstance());
        PAppManagerService.get().systemReady();
        PDownloadManagerService.init();
        ServiceRegistry.addService("download", PDownloadManagerService.get());
        PAccountManagerService.init();
        ServiceRegistry.addService("account", PAccountManagerService.get());
        ServiceRegistry.addService("vs", VsManagerService.get());
        ServiceRegistry.addService("device", PDeviceManagerService.get());
        init = true;
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The result of initServices is ignored, so "@" still returns the binder when setup is not
        // ready. Lookups then depend on the getServiceBinder fallback.
        if (! init)
            initServices();
        // "@" hands out the binder through which the services are looked up
        if ("@".equals(method)) {
            Bundle bundle = new Bundle();
            bundle.putBinder("_PB_|_binder_", binderStub);
            return bundle;
        }
        return null;
    }

    /**
     * The data methods are not used: queries return null and updates report 0 rows.
     */
    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
