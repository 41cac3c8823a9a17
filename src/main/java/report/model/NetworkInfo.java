/*
 * Abstract network value whose builder() returns NetworkConnectionInfo.Builder, the concrete
 * implementation; both getters may give null. The two nested enums give each constant an explicit
 * int code, kept in value.
 */
package report.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The network an event was logged on; NetworkConnectionInfo is its value class.
 */
public abstract class NetworkInfo {
  @NonNull
  public static Builder builder() {
    return new NetworkConnectionInfo.Builder();
  }
  
  @Nullable
  public abstract MobileSubtype getMobileSubtype();
  
  @Nullable
  public abstract NetworkType getNetworkType();
  
  public static abstract class Builder {
    @NonNull
    public abstract NetworkInfo build();
    
    @NonNull
    public abstract Builder setMobileSubtype(@Nullable MobileSubtype param1MobileSubtype);
    
    @NonNull
    public abstract Builder setNetworkType(@Nullable NetworkType param1NetworkType);
  }
  
  /**
   * Codes as ConnectivityManager's TYPE_ constants.
   */
  public enum NetworkType {
    MOBILE(0),
    WIFI(1),
    ETHERNET(9),
    /**
     * NONE is -1, which lies outside the non-negative codes above.
     */
    NONE(-1);
    
    private final int value;
    
    NetworkType(int param1Int) {
      this.value = param1Int;
    }
  }
  
  /**
   * Codes as TelephonyManager's NETWORK_TYPE_ constants.
   */
  public enum MobileSubtype {
    UNKNOWN_MOBILE_SUBTYPE(0),
    GPRS(1),
    EDGE(2),
    UMTS(3),
    /**
     * The codes skip numbers: LTE is 13 and NR is 20, though their ordinals are 4 and 5, so
     * ordinal() cannot stand in for value.
     */
    LTE(13),
    NR(20);
    
    private final int value;
    
    MobileSubtype(int param1Int) {
      this.value = param1Int;
    }
  }
}
