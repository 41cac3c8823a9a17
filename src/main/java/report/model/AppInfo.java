/*
 * Immutable value holding a nullable SDK version and model, built only through the
 * AutoValue-generated builder.
 */
package report.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AppInfo {
  @NonNull
  public static Builder builder() {
    // Each call gives a fresh builder; because both properties are @Nullable, build succeeds even
    // when one is never set.
    return new AutoValue_AppInfo.Builder();
  }
  
  @Nullable
  public abstract Integer getSdkVersion();
  
  @Nullable
  public abstract String getModel();
  
  @AutoValue.Builder
  public static abstract class Builder {
    @NonNull
    public abstract AppInfo build();
    
    @NonNull
    public abstract Builder setSdkVersion(@Nullable Integer param1Integer);
    
    @NonNull
    public abstract Builder setModel(@Nullable String param1String);
  }
}
