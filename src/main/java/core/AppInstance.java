package core;

/**
 * The running app instance as the component container hands it out.
 */
public interface AppInstance {

    /** A key that stays the same for this app instance; it names its persisted files. */
    String getPersistenceKey();
}
