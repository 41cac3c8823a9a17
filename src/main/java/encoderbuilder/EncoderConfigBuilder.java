/*
 * Collects ObjectEncoders for each class plus a flag for skipping nulls; build() then fixes them
 * into an EncoderConfig that writes JSON through android.util.JsonWriter. Each encode call makes a
 * fresh JsonContext. Its add() picks a path by runtime type. For a registered class, add() opens a
 * JSON object and hands the context to that class's encoder, whose encodeX calls write name/value
 * pairs back into the same writer. Nesting works because encodeObject calls add again.
 */
package encoderbuilder;

import android.util.Base64;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;

import encoders.EncoderConfig;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a JSON {@link EncoderConfig}. Objects are looked up by their exact class; numbers,
 * booleans and strings are written as such, byte arrays as base64, enums by name and collections
 * as arrays.
 */
public final class EncoderConfigBuilder {
  private final Map<Class<?>, ObjectEncoder<?>> encoders = new HashMap<>();
  private boolean ignoreNullValues = false;

  @NonNull
  public <U> EncoderConfigBuilder registerEncoder(@NonNull Class<U> type, @NonNull ObjectEncoder<? super U> encoder) {
    // The key is the exact class, so registering a supertype does not cover its subclasses, and
    // registering the same class again replaces the earlier encoder.
    encoders.put(type, encoder);
    return this;
  }

  @NonNull
  public EncoderConfigBuilder ignoreNullValues(boolean ignore) {
    ignoreNullValues = ignore;
    return this;
  }

  @NonNull
  public EncoderConfig build() {
    // Copying the map and the flag fixes each built config, so later registerEncoder or
    // ignoreNullValues calls on the builder do not change it.
    final Map<Class<?>, ObjectEncoder<?>> registered = new HashMap<>(encoders);
    final boolean ignoreNulls = ignoreNullValues;
    return new EncoderConfig() {
      @Override
      public String encode(Object value) {
        StringWriter writer = new StringWriter();
        try {
          encode(value, writer);
        } catch (IOException ignored) {
          // A StringWriter does not throw.
        }
        return writer.toString();
      }

      @Override
      public void encode(Object value, Writer writer) throws IOException {
        // A new JsonWriter is made per call, so calls share no state; it is flushed but not
        // closed, which leaves the caller's writer open.
        JsonWriter json = new JsonWriter(writer);
        new JsonContext(json, registered, ignoreNulls).add(value);
        json.flush();
      }
    };
  }

  private static final class JsonContext implements ObjectEncoderContext, ValueEncoderContext {
    private final JsonWriter json;
    private final Map<Class<?>, ObjectEncoder<?>> encoders;
    private final boolean ignoreNulls;

    JsonContext(JsonWriter json, Map<Class<?>, ObjectEncoder<?>> encoders, boolean ignoreNulls) {
      this.json = json;
      this.encoders = encoders;
      this.ignoreNulls = ignoreNulls;
    }

    @Override
    public ObjectEncoderContext encodeInt(FieldDescriptor field, int value) throws IOException {
      // name() then value() writes one member into the object that add opened, so these calls are
      // valid only between beginObject and endObject.
      json.name(field.getName()).value(value);
      return this;
    }

    @Override
    public ObjectEncoderContext encodeLong(FieldDescriptor field, long value) throws IOException {
      json.name(field.getName()).value(value);
      return this;
    }

    @Override
    public ObjectEncoderContext encodeDouble(FieldDescriptor field, double value) throws IOException {
      json.name(field.getName()).value(value);
      return this;
    }

    @Override
    public ObjectEncoderContext encodeBoolean(FieldDescriptor field, boolean value) throws IOException {
      json.name(field.getName()).value(value);
      return this;
    }

    @Override
    public ObjectEncoderContext encodeObject(FieldDescriptor field, @Nullable Object value) throws IOException {
      // With ignoreNulls set, a null field is dropped along with its name; otherwise it is written
      // as the name followed by null.
      if (value == null && ignoreNulls) {
        return this;
      }
      json.name(field.getName());
      add(value);
      return this;
    }

    @Override
    public ValueEncoderContext encodeString(@Nullable String value) throws IOException {
      // Strings go through add, so a null string becomes JSON null rather than an error.
      add(value);
      return this;
    }

    @Override
    public ValueEncoderContext encodeBooleanValue(boolean value) throws IOException {
      json.value(value);
      return this;
    }

    @SuppressWarnings("unchecked")
    void add(@Nullable Object value) throws IOException {
      // Order matters: Number, Boolean and CharSequence are tested before the registry, so an
      // encoder registered for Integer or String is never used.
      if (value == null) {
        json.nullValue();
      } else if (value instanceof Number) {
        json.value((Number) value);
      } else if (value instanceof Boolean) {
        json.value((Boolean) value);
      } else if (value instanceof CharSequence) {
        json.value(value.toString());
      } else if (value instanceof byte[]) {
        // NO_WRAP keeps the base64 on one line; for example, bytes {1, 2, 3} become "AQID".
        json.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
      } else if (value instanceof Enum) {
        // Enums are written with name(), not toString(), so renaming a constant changes the
        // output.
        json.value(((Enum<?>) value).name());
      } else if (value instanceof Collection) {
        json.beginArray();
        for (Object item : (Collection<?>) value) {
          // Each element goes through add again, so one list may mix plain values, nested lists
          // and registered objects.
          add(item);
        }
        json.endArray();
      } else {
        // The lookup uses getClass(), the exact runtime class, so an instance of a subclass of a
        // registered type reaches the exception below.
        ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) encoders.get(value.getClass());
        if (encoder == null) {
          throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
        // The braces are written here, so an encoder writes only members and must not begin or end
        // the object itself.
        json.beginObject();
        encoder.encode(value, this);
        json.endObject();
      }
    }
  }
}
