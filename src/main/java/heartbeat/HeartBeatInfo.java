package heartbeat;

import com.google.android.gms.tasks.Task;

/**
 * Supplies the stored heartbeats as an encoded JSON string.
 */
public interface HeartBeatInfo {

    /**
     * In HeartBeatController the result is empty while the user is locked.
     */
    Task<String> getHeartBeatsJson();
}
