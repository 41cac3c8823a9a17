package app.notify;

/**
 * Names of the channels that event log entries are written to.
 */
public class NotificationChannels {
    public static final String DEFAULT = "default";
}
