package ads.interstitial;

import ads.AdLoader;

/**
 * The load callback handed to InterstitialAdTask, typed for Interstitial results.
 */
public abstract class InterstitialAdLoader extends AdLoader<Interstitial> {
}
