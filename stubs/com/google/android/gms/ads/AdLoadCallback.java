// Stand-in for the Google Mobile Ads SDK's AdLoadCallback, the base of the format load callbacks:
// no-op results.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
  public void onAdLoaded(AdT ad) {}

  public void onAdFailedToLoad(LoadAdError error) {}
}
