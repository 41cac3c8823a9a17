// Stand-in for the Google Mobile Ads SDK's InterstitialAd: a load goes through the SDK's loader
// (zzblb), which posts the result on the main looper; show reports shown, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.internal.ads.zzblb;

public class InterstitialAd {
  private FullScreenContentCallback callback;

  public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
    new zzblb(context, adUnitId).zza(request.a(), loadCallback);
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
}
