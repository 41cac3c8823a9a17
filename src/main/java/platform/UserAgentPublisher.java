package platform;

/**
 * Publishes the user agent that heartbeats are recorded under.
 */
public interface UserAgentPublisher {

    String getUserAgent();
}
