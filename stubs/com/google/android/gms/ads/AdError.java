// Stand-in for the Google Mobile Ads SDK's AdError: a code and a message.
package com.google.android.gms.ads;

public class AdError {
  /**
   * The SDK's code for an invalid request, such as an empty ad unit id.
   */
  public static final int INVALID_REQUEST = 1;

  private final int code;
  private final String message;

  public AdError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int a() {
    return code;
  }

  public String c() {
    return message;
  }
}
