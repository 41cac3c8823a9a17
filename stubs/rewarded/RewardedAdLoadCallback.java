// Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback: no-op results.
package rewarded;

import com.google.android.gms.ads.LoadAdError;

public class RewardedAdLoadCallback {
  public void onAdFailedToLoad(LoadAdError error) {}

  public void onAdLoaded(RewardedAd ad) {}
}
