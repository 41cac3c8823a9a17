// Stand-in for the Google Mobile Ads SDK's AdRequest (not served on Maven Central): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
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
