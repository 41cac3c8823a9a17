/*
 * Writes a single unnamed value, either a nullable string or a boolean, and returns a context for
 * chaining.
 */
package encoders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ValueEncoderContext {

  @NonNull
  ValueEncoderContext encodeString(@Nullable String value) throws IOException;

  @NonNull
  ValueEncoderContext encodeBooleanValue(boolean value) throws IOException;
}
