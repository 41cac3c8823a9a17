package encoders;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Writes the fields of one object into the given context.
 */
public interface ObjectEncoder<T> {

  void encode(@NonNull T value, @NonNull ObjectEncoderContext context) throws IOException;
}
