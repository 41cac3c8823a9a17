/*
 * Writes a LogRequest as its request time, its uptime, client info, log source id and name, events
 * and QoS tier, in that order. The two times go through encodeLong, and every other value is
 * handed whole to encodeObject, leaving the nested ClientInfo and events to the context.
 */
package report.model;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;

final class LogRequestEncoder implements ObjectEncoder<LogRequest> {
  static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
  private static final FieldDescriptor REQUEST_TIME_MS = FieldDescriptor.of("requestTimeMs");
  private static final FieldDescriptor REQUEST_UPTIME_MS = FieldDescriptor.of("requestUptimeMs");
  private static final FieldDescriptor CLIENT_INFO = FieldDescriptor.of("clientInfo");
  private static final FieldDescriptor LOG_SOURCE = FieldDescriptor.of("logSource");
  private static final FieldDescriptor LOG_SOURCE_NAME = FieldDescriptor.of("logSourceName");
  private static final FieldDescriptor LOG_EVENT = FieldDescriptor.of("logEvent");
  private static final FieldDescriptor QOS_TIER = FieldDescriptor.of("qosTier");

  @Override
  public void encode(LogRequest value, ObjectEncoderContext context) throws IOException {
    context.encodeLong(REQUEST_TIME_MS, value.getRequestTimeMs());
    context.encodeLong(REQUEST_UPTIME_MS, value.getRequestUptimeMs());
    context.encodeObject(CLIENT_INFO, value.getClientInfo());
    // The source and its name are written side by side; neither is derived from the other here.
    context.encodeObject(LOG_SOURCE, value.getLogSource());
    context.encodeObject(LOG_SOURCE_NAME, value.getLogSourceName());
    // The value of getLogEvents is written under the singular name logEvent. The descriptor sets
    // the key, not the getter.
    context.encodeObject(LOG_EVENT, value.getLogEvents());
    context.encodeObject(QOS_TIER, value.getQosTier());
  }
}
