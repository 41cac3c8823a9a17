/*
 * Writes an AppInfo as two named fields, sdkVersion and then model. The shared INSTANCE keeps no
 * state.
 */
package report.model;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;

final class AppInfoEncoder implements ObjectEncoder<AppInfo> {
  static final AppInfoEncoder INSTANCE = new AppInfoEncoder();
  private static final FieldDescriptor SDK_VERSION = FieldDescriptor.of("sdkVersion");
  private static final FieldDescriptor MODEL = FieldDescriptor.of("model");

  @Override
  public void encode(AppInfo value, ObjectEncoderContext context) throws IOException {
    // The Integer goes through encodeObject, so a null SDK version is passed on instead of being
    // unboxed and throwing.
    context.encodeObject(SDK_VERSION, value.getSdkVersion());
    context.encodeObject(MODEL, value.getModel());
  }
}
