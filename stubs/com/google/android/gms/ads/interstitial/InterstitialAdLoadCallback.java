// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback.
package com.google.android.gms.ads.interstitial;

import ads.AdLoader;

public abstract class InterstitialAdLoadCallback extends AdLoader<InterstitialAd> {
}
