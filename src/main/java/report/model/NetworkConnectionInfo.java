/*
 * Concrete immutable NetworkInfo holding a network type and a mobile subtype, either of which may
 * be null, with a builder that collects both and constructs it. Equality, hashing and string form
 * follow value semantics over those two fields.
 */
package report.model;

import androidx.annotation.Nullable;

final class NetworkConnectionInfo extends NetworkInfo {
  private final NetworkInfo.NetworkType networkType;
  private final NetworkInfo.MobileSubtype mobileSubtype;
  
  NetworkConnectionInfo(NetworkInfo.NetworkType networkType, NetworkInfo.MobileSubtype mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }
  
  @Override
  @Nullable
  public NetworkInfo.MobileSubtype getMobileSubtype() {
    return this.mobileSubtype;
  }
  
  @Override
  @Nullable
  public NetworkInfo.NetworkType getNetworkType() {
    return this.networkType;
  }
  
  @Override
  public boolean equals(Object paramObject) {
    // Compares against any NetworkInfo through its getters, so another implementation with equal
    // fields counts as equal.
    if (paramObject == this)
      return true; 
    if (paramObject instanceof NetworkInfo) {
      NetworkInfo networkInfo = (NetworkInfo)paramObject;
      NetworkInfo.NetworkType networkType2 = this.networkType;
      NetworkInfo.NetworkType networkType1 = networkInfo.getNetworkType();
      if ((networkType2 == null) ? (networkType1 == null) : networkType2.equals(networkType1)) {
        NetworkInfo.MobileSubtype mobileSubtype = this.mobileSubtype;
        NetworkInfo.MobileSubtype otherSubtype = networkInfo.getMobileSubtype();
        // A null subtype is equal only to null; a non-null subtype defers to its own equals.
        if (mobileSubtype == null) {
          if (otherSubtype == null)
            return true; 
        } else {
          return mobileSubtype.equals(otherSubtype);
        } 
      } 
    } 
    return false;
  }
  
  @Override
  public int hashCode() {
    NetworkInfo.NetworkType networkType = this.networkType;
    // Null fields contribute 0, and both fields feed the hash, matching the fields that equals
    // compares.
    int i = (((networkType == null) ? 0 : networkType.hashCode()) ^ 0xF4243) * 1000003;
    NetworkInfo.MobileSubtype mobileSubtype = this.mobileSubtype;
    return i ^ ((mobileSubtype != null) ? mobileSubtype.hashCode() : 0);
  }
  
  @Override
  public String toString() {
    // Example output for an empty builder: NetworkConnectionInfo{networkType=null,
    // mobileSubtype=null}.
    StringBuilder stringBuilder = new StringBuilder("NetworkConnectionInfo{networkType=");
    stringBuilder.append(this.networkType);
    stringBuilder.append(", mobileSubtype=");
    stringBuilder.append(this.mobileSubtype);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
  
  /**
   * Setters return the builder for chaining, and build may run with neither set, giving both
   * fields null.
   */
  static final class Builder extends NetworkInfo.Builder {
    private NetworkInfo.NetworkType networkType;
    
    private NetworkInfo.MobileSubtype mobileSubtype;
    
    @Override
    public NetworkInfo build() {
      return new NetworkConnectionInfo(this.networkType, this.mobileSubtype);
    }
    
    @Override
    public NetworkInfo.Builder setMobileSubtype(@Nullable NetworkInfo.MobileSubtype param1MobileSubtype) {
      this.mobileSubtype = param1MobileSubtype;
      return this;
    }
    
    @Override
    public NetworkInfo.Builder setNetworkType(@Nullable NetworkInfo.NetworkType param1NetworkType) {
      this.networkType = param1NetworkType;
      return this;
    }
  }
}
