// Stand-in for the Google Mobile Ads SDK's generic load callback, under the name
// ads/interstitial/InterstitialAdLoader extends: no-op results.
package ads;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdLoader<T> {
  public void onAdLoaded(T ad) {}

  public void onAdFailedToLoad(LoadAdError error) {}
}
