package heartbeat;

import com.google.auto.value.AutoValue;

import java.util.List;

/**
 * A user agent together with the dates on which it was used.
 */
@AutoValue
public abstract class HeartBeatResult {

  /**
   * Gets the used dates.
   */
  public abstract List<String> getUsedDates();

  /**
   * Gets user agent.
   */
  public abstract String getUserAgent();
}
