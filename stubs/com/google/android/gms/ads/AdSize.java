// Stand-in for the Google Mobile Ads SDK's AdSize: the one size the banner presenter uses.
package com.google.android.gms.ads;

public class AdSize {
  /**
   * The standard banner, 320x50.
   */
  public static final AdSize i = new AdSize();
}
