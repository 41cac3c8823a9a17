/*
 * AutoValue value type for one logged event with timing, optional network info and a payload held
 * as either a string or bytes. Construction starts from fromString or fromBytes, which set the
 * payload through package-private setters, and callers then fill the remaining fields before
 * build.
 */
package report.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LogEvent {
  @NonNull
  public static Builder fromString(@NonNull String paramString) {
    AutoValue_LogEvent.Builder builder = new AutoValue_LogEvent.Builder();
    builder.setPayloadString(paramString);
    return builder;
  }
  
  @NonNull
  public static Builder fromBytes(@NonNull byte[] paramArrayOfbyte) {
    AutoValue_LogEvent.Builder builder = new AutoValue_LogEvent.Builder();
    builder.setPayloadBytes(paramArrayOfbyte);
    return builder;
  }
  
  @Nullable
  public abstract Integer getEventCode();
  
  /**
   * The long fields have no null state, so, as AutoValue requires, the start, end and uptime times
   * must be set before build or it throws.
   */
  public abstract long getStartTimeMs();
  
  public abstract long getEndTimeMs();
  
  @Nullable
  public abstract NetworkInfo getNetworkInfo();
  
  /**
   * Each factory sets one payload form; the other stays null.
   */
  @Nullable
  public abstract byte[] getPayloadBytes();
  
  @Nullable
  public abstract String getPayloadString();
  
  public abstract long getUptimeMs();
  
  @AutoValue.Builder
  public static abstract class Builder {
    @NonNull
    public abstract LogEvent build();
    
    @NonNull
    public abstract Builder setEventCode(@Nullable Integer param1Integer);
    
    @NonNull
    public abstract Builder setStartTimeMs(long param1Long);
    
    @NonNull
    public abstract Builder setEndTimeMs(long param1Long);
    
    @NonNull
    public abstract Builder setNetworkInfo(@Nullable NetworkInfo param1NetworkInfo);
    
    @NonNull
    public abstract Builder setUptimeMs(long param1Long);
    
    @NonNull
    abstract Builder setPayloadBytes(@Nullable byte[] param1ArrayOfbyte);
    
    @NonNull
    abstract Builder setPayloadString(@Nullable String param1String);
  }
}
