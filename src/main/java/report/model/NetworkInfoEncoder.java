/*
 * Writes a NetworkInfo as networkType and then mobileSubtype. Each enum, possibly null, is passed
 * to encodeObject, and the context decides how it is encoded.
 */
package report.model;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;

final class NetworkInfoEncoder implements ObjectEncoder<NetworkInfo> {
  static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
  private static final FieldDescriptor NETWORK_TYPE = FieldDescriptor.of("networkType");
  private static final FieldDescriptor MOBILE_SUBTYPE = FieldDescriptor.of("mobileSubtype");

  @Override
  public void encode(NetworkInfo value, ObjectEncoderContext context) throws IOException {
    context.encodeObject(NETWORK_TYPE, value.getNetworkType());
    context.encodeObject(MOBILE_SUBTYPE, value.getMobileSubtype());
  }
}
