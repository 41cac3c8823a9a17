package registry;

import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The virtual services by name, shared by every caller of the binder hub.
 */
public class ServiceRegistry {
    private static final Map<String, IBinder> services = new ConcurrentHashMap<>();

    public static IBinder getService(String name) {
        return services.get(name);
    }

    public static void addService(String name, IBinder service) {
        services.put(name, service);
    }

    public static void removeService(String name) {
        services.remove(name);
    }
}
