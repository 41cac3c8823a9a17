package report.model;

/**
 * How urgently a log request is sent.
 */
public enum QosTier {
  DEFAULT(0),
  UNMETERED_ONLY(1),
  UNMETERED_OR_DAILY(2),
  FAST_IF_RADIO_AWAKE(3),
  NEVER(4);
  
  private final int value;
  
  QosTier(int param1Int) {
    this.value = param1Int;
  }
}
