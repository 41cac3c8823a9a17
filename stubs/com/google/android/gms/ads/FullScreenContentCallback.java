// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: a() dismissed, c() showed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
  public void a() {}

  public void onAdFailedToShowFullScreenContent(AdError error) {}

  public void c() {}
}
