/*
 * Defines the calls an object encoder makes to write named fields: one per primitive kind plus a
 * nullable object. Each call is tagged with a FieldDescriptor, returns a context so calls can be
 * chained, and may throw IOException.
 */
package encoders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ObjectEncoderContext {

  @NonNull
  ObjectEncoderContext encodeInt(@NonNull FieldDescriptor field, int value) throws IOException;

  @NonNull
  ObjectEncoderContext encodeLong(@NonNull FieldDescriptor field, long value) throws IOException;

  @NonNull
  ObjectEncoderContext encodeDouble(@NonNull FieldDescriptor field, double value) throws IOException;

  @NonNull
  ObjectEncoderContext encodeBoolean(@NonNull FieldDescriptor field, boolean value) throws IOException;

  @NonNull
  ObjectEncoderContext encodeObject(@NonNull FieldDescriptor field, @Nullable Object value) throws IOException;
}
