// Stand-in for the Google Mobile Ads SDK's interstitial loader: no network. It must be called on
// the main thread (else IllegalStateException, as the SDK does) and posts its result on the main
// looper: a placeholder InterstitialAd for a non-empty unit id, an error for an empty one.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class zzblb {
  private final String adUnitId;

  public zzblb(Context context, String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void zza(Object request, AdLoadCallback<InterstitialAd> callback) {
    if (Looper.myLooper() != Looper.getMainLooper())
      throw new IllegalStateException("#008 Must be called on the main UI thread.");
    new Handler(Looper.getMainLooper()).post(() -> {
      if (TextUtils.isEmpty(adUnitId))
        callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Empty ad unit id."));
      else
        callback.onAdLoaded(new InterstitialAd());
    });
  }
}
