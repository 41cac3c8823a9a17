// Stand-in for the Google Mobile Ads SDK's AdRequest (not served on Maven Central): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
  /**
   * The SDK's code for an invalid request, such as an empty ad unit id.
   */
  public static final int ERROR_CODE_INVALID_REQUEST = 1;

  /**
   * The internal form of the request, as the SDK's loaders take it.
   */
  public Object a() {
    return this;
  }

  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
