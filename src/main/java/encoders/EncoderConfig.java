package encoders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.Writer;

/**
 * Encodes an object with the encoders registered for its class.
 */
public interface EncoderConfig {

  @NonNull
  String encode(@Nullable Object value);

  void encode(@Nullable Object value, @NonNull Writer writer) throws IOException;
}
