/*
 * Writes a LogEvent as seven named fields in a fixed order: the event code, three millisecond
 * times, two payload forms and the network info. The times go through encodeLong and the rest
 * through encodeObject, so nullable values reach the context unchanged. The single INSTANCE keeps
 * no state.
 */
package report.model;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;

final class LogEventEncoder implements ObjectEncoder<LogEvent> {
  static final LogEventEncoder INSTANCE = new LogEventEncoder();
  private static final FieldDescriptor EVENT_CODE = FieldDescriptor.of("eventCode");
  private static final FieldDescriptor START_TIME_MS = FieldDescriptor.of("startTimeMs");
  private static final FieldDescriptor END_TIME_MS = FieldDescriptor.of("endTimeMs");
  private static final FieldDescriptor UPTIME_MS = FieldDescriptor.of("uptimeMs");
  private static final FieldDescriptor PAYLOAD_STRING = FieldDescriptor.of("payloadString");
  private static final FieldDescriptor PAYLOAD_BYTES = FieldDescriptor.of("payloadBytes");
  private static final FieldDescriptor NETWORK_INFO = FieldDescriptor.of("networkInfo");

  @Override
  public void encode(LogEvent value, ObjectEncoderContext context) throws IOException {
    // The event code goes through encodeObject, unlike the three times below.
    context.encodeObject(EVENT_CODE, value.getEventCode());
    context.encodeLong(START_TIME_MS, value.getStartTimeMs());
    context.encodeLong(END_TIME_MS, value.getEndTimeMs());
    context.encodeLong(UPTIME_MS, value.getUptimeMs());
    context.encodeObject(PAYLOAD_STRING, value.getPayloadString());
    // Both payload forms are written every time; the encoder does not choose between them.
    context.encodeObject(PAYLOAD_BYTES, value.getPayloadBytes());
    context.encodeObject(NETWORK_INFO, value.getNetworkInfo());
  }
}
