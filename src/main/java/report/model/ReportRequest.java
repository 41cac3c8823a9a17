/*
 * AutoValue wrapper around a list of log requests, plus a static factory for the encoder
 * configuration used to serialize the whole report tree.
 */
package report.model;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import encoderbuilder.EncoderConfigBuilder;
import encoders.EncoderConfig;

import java.util.List;

@AutoValue
public abstract class ReportRequest {
  @NonNull
  public static ReportRequest of(@NonNull List<LogRequest> paramList) {
    return new AutoValue_ReportRequest(paramList);
  }
  
  @NonNull
  public abstract List<LogRequest> getLogRequests();
  
  @NonNull
  public static EncoderConfig builder() {
    EncoderConfigBuilder encoderConfigBuilder = new EncoderConfigBuilder();
    encoderConfigBuilder.registerEncoder(ReportRequest.class, ReportRequestEncoder.INSTANCE);
    encoderConfigBuilder.registerEncoder(AutoValue_ReportRequest.class, ReportRequestEncoder.INSTANCE);
    encoderConfigBuilder.registerEncoder(LogRequest.class, LogRequestEncoder.INSTANCE);
    encoderConfigBuilder.registerEncoder(AutoValue_LogRequest.class, LogRequestEncoder.INSTANCE);
    encoderConfigBuilder.registerEncoder(ClientInfo.class, ClientInfoEncoder.INSTANCE);
    encoderConfigBuilder.registerEncoder(AutoValue_ClientInfo.class, ClientInfoEncoder.INSTANCE);
    encoderConfigBuilder.registerEncoder(AppInfo.class, AppInfoEncoder.INSTANCE);
    encoderConfigBuilder.registerEncoder(AutoValue_AppInfo.class, AppInfoEncoder.INSTANCE);
    encoderConfigBuilder.registerEncoder(LogEvent.class, LogEventEncoder.INSTANCE);
    encoderConfigBuilder.registerEncoder(AutoValue_LogEvent.class, LogEventEncoder.INSTANCE);
    encoderConfigBuilder.registerEncoder(NetworkInfo.class, NetworkInfoEncoder.INSTANCE);
    encoderConfigBuilder.registerEncoder(NetworkConnectionInfo.class, NetworkInfoEncoder.INSTANCE);
    // Many getters across these models are nullable, so the builder is told to ignore null values.
    encoderConfigBuilder.ignoreNullValues(true);
    return encoderConfigBuilder.build();
  }
}
