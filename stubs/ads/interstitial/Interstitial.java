// Stand-in for the Google Mobile Ads SDK's interstitial ad as its loader (zzblb) delivers it.
package ads.interstitial;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class Interstitial extends InterstitialAd {
}
