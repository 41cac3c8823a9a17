/*
 * AutoValue value type for a batch of log events plus client info, source, quality tier and
 * request timestamps, built through a generated builder.
 */
package report.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class LogRequest {
  @NonNull
  public static Builder builder() {
    return new AutoValue_LogRequest.Builder();
  }
  
  @Nullable
  public abstract ClientInfo getClientInfo();
  
  /**
   * Events, source and tier are nullable and may be left unset.
   */
  @Nullable
  public abstract List<LogEvent> getLogEvents();
  
  @Nullable
  public abstract Integer getLogSource();
  
  @Nullable
  public abstract String getLogSourceName();
  
  @Nullable
  public abstract QosTier getQosTier();
  
  /**
   * Both timestamps are primitive, so build fails unless setRequestTimeMs and setRequestUptimeMs
   * were called.
   */
  public abstract long getRequestTimeMs();
  
  public abstract long getRequestUptimeMs();
  
  @AutoValue.Builder
  public static abstract class Builder {
    /**
     * The two setSource overloads choose between a numeric source and a named source; the
     * underlying setters are package-private, so callers go through these.
     */
    @NonNull
    public Builder setSource(int param1Int) {
      setLogSource(param1Int);
      return this;
    }
    
    @NonNull
    public Builder setSource(@NonNull String param1String) {
      setLogSourceName(param1String);
      return this;
    }
    
    @NonNull
    public abstract LogRequest build();
    
    @NonNull
    public abstract Builder setClientInfo(@Nullable ClientInfo param1ClientInfo);
    
    @NonNull
    public abstract Builder setLogEvents(@Nullable List<LogEvent> param1List);
    
    @NonNull
    abstract Builder setLogSource(@Nullable Integer param1Integer);
    
    @NonNull
    abstract Builder setLogSourceName(@Nullable String param1String);
    
    @NonNull
    public abstract Builder setQosTier(@Nullable QosTier param1QosTier);
    
    @NonNull
    public abstract Builder setRequestTimeMs(long param1Long);
    
    @NonNull
    public abstract Builder setRequestUptimeMs(long param1Long);
  }
}
