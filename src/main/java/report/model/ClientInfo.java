/*
 * AutoValue value type describing the reporting client by app info and client type, built through
 * its generated builder; both fields may be null.
 */
package report.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ClientInfo {
  @NonNull
  public static Builder builder() {
    return new AutoValue_ClientInfo.Builder();
  }
  
  @Nullable
  public abstract AppInfo getAppInfo();
  
  @Nullable
  public abstract ClientType getClientType();
  
  @AutoValue.Builder
  public static abstract class Builder {
    @NonNull
    public abstract ClientInfo build();
    
    @NonNull
    public abstract Builder setAppInfo(@Nullable AppInfo param1AppInfo);
    
    @NonNull
    public abstract Builder setClientType(@Nullable ClientType param1ClientType);
  }
  
  /**
   * Each constant carries a fixed integer code, set once at construction.
   */
  public enum ClientType {
    UNKNOWN(0),
    ANDROID_FIREBASE(23);
    
    private final int value;
    
    ClientType(int param1Int1) {
      this.value = param1Int1;
    }
  }
}
