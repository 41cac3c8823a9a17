/*
 * Contributes an empty HeartBeatRegistrar into the registrar set, which lets triggerFlush store
 * heartbeats.
 */
package heartbeat;

import com.google.firebase.components.Component;

public class HeartBeatRegistrarComponent {
    public static Component<?> registrarComponent() {
        return Component.intoSet(new HeartBeatRegistrar(){}, HeartBeatRegistrar.class);
    }
}
