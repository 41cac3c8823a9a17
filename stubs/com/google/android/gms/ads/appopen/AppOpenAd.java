// Stand-in for the Google Mobile Ads SDK's AppOpenAd: no network. A load posts its result on the
// main looper (a placeholder ad for a non-empty unit id, an error for an empty one); show reports
// shown, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
  public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

  private FullScreenContentCallback callback;

  public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (TextUtils.isEmpty(adUnitId))
        loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Empty ad unit id."));
      else
        loadCallback.onAdLoaded(new AppOpenAd());
    });
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.callback = callback;
  }

  public void show(Activity activity) {
    if (callback != null)
      callback.onAdShowedFullScreenContent();
    if (callback != null)
      callback.onAdDismissedFullScreenContent();
  }

  public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
  }
}
