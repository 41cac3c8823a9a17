package heartbeat;

import com.google.android.gms.tasks.Task;

/**
 * Records today's heartbeat.
 */
public interface HeartBeatObserver {

    /**
     * Answers with a Task<Void>, which carries no result value.
     */
    Task<Void> triggerFlush();
}
