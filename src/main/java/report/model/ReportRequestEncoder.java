/*
 * Writes a ReportRequest as one field: the value of getLogRequests under the singular name
 * logRequest. The nested requests are left to the context to encode.
 */
package report.model;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;

final class ReportRequestEncoder implements ObjectEncoder<ReportRequest> {
  static final ReportRequestEncoder INSTANCE = new ReportRequestEncoder();
  private static final FieldDescriptor LOG_REQUEST = FieldDescriptor.of("logRequest");

  @Override
  public void encode(ReportRequest value, ObjectEncoderContext context) throws IOException {
    context.encodeObject(LOG_REQUEST, value.getLogRequests());
  }
}
