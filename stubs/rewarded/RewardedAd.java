// Stand-in for the Google Mobile Ads SDK's RewardedAd: no network. A load posts its result on the
// main looper (a placeholder ad for a non-empty unit id, an error for an empty one); show reports
// shown, then dismissed, and never grants a reward.
package rewarded;

import admob.FullScreenContentCallback;
import admob.LoadAdError;
import admob.OnUserEarnedRewardListener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
  private FullScreenContentCallback callback;

  public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (TextUtils.isEmpty(adUnitId))
        loadCallback.onAdFailedToLoad(new LoadAdError(AdError.INVALID_REQUEST, "Empty ad unit id."));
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
      callback.c();
    if (callback != null)
      callback.a();
  }
}
