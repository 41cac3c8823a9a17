/*
 * Names one field for an encoder and carries annotation instances keyed by their annotation type;
 * the name and that map together decide equality. Callers get one from of(name), with no
 * properties, or from a Builder that collects annotations and freezes a copy of them in build(). A
 * built descriptor cannot be changed afterwards.
 */
package encoders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

  private final String name;
  private final Map<Class<?>, Object> properties;

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  @NonNull
  public static Builder builder(@NonNull String name) {
    return new Builder(name);
  }

  @NonNull
  public static FieldDescriptor of(@NonNull String name) {
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  @NonNull
  public String getName() {
    return name;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public <T extends Annotation> T getProperty(@NonNull Class<T> annotationClass) {
    // Returns null when no annotation of that type was added; the unchecked cast matches because
    // each value was stored under its own annotationType().
    return (T) properties.get(annotationClass);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    // A built descriptor with no properties equals of() with the same name, since both maps are
    // empty.
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    return 31 * name.hashCode() + properties.hashCode();
  }

  @NonNull
  @Override
  public String toString() {
    return "FieldDescriptor{"
        + "name=" + name + ", properties="
        + properties.values() + "}";
  }

  public static final class Builder {

    private final String name;
    /**
     * Stays null until the first addProperty, so build() can use the empty map without allocating
     * one.
     */
    private Map<Class<?>, Object> properties = null;

    Builder(String name) {
      this.name = name;
    }

    @NonNull
    public FieldDescriptor build() {
      // The copy means later addProperty calls on this builder do not change descriptors already
      // built.
      return new FieldDescriptor(
          name,
          properties == null
              ? Collections.<Class<?>, Object>emptyMap()
              : Collections.unmodifiableMap(new HashMap<>(properties)));
    }

    @NonNull
    public <T extends Annotation> Builder addProperty(@NonNull T annotation) {
      if (properties == null) {
        properties = new HashMap<>();
      }
      // A second annotation of the same type replaces the first.
      properties.put(annotation.annotationType(), annotation);
      return this;
    }
  }
}
