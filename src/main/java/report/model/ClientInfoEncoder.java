/*
 * Writes clientType and then the nested appInfo under their descriptor names; the order of the
 * calls sets the order in which the fields reach the context.
 */
package report.model;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;

final class ClientInfoEncoder implements ObjectEncoder<ClientInfo> {
  static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
  private static final FieldDescriptor CLIENT_TYPE = FieldDescriptor.of("clientType");
  private static final FieldDescriptor APP_INFO = FieldDescriptor.of("appInfo");

  @Override
  public void encode(ClientInfo value, ObjectEncoderContext context) throws IOException {
    context.encodeObject(CLIENT_TYPE, value.getClientType());
    // The whole AppInfo value, possibly null, is handed to the context to encode.
    context.encodeObject(APP_INFO, value.getAppInfo());
  }
}
