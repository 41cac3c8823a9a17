package heartbeat;

/**
 * Marker contributed into a set; while the set holds one, triggerFlush stores heartbeats.
 */
public interface HeartBeatRegistrar {
}
