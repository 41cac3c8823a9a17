// Stand-in for the Google Mobile Ads SDK's RewardedAd: no network. A load posts its result on the
// main looper (a placeholder ad for a non-empty unit id, an error for an empty one); show reports
// shown, then dismissed, and never grants a reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
  private FullScreenContentCallback callback;

  public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (TextUtils.isEmpty(adUnitId))
        loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Empty ad unit id."));
      else
        loadCallback.onAdLoaded(new RewardedAd());
    });
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.callback = callback;
  }

  /**
   * The reward listener is never called: no reward is granted.
   */
  public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
    if (callback != null)
      callback.onAdShowedFullScreenContent();
    if (callback != null)
      callback.onAdDismissedFullScreenContent();
  }
}
