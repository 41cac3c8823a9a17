package androidx.dynamicanimation.animation;

/**
 * Shared base of the ad event callbacks. Presenters report through the report methods; each one
 * hands on to the hook of the same event that subclasses override. A close is reported per format:
 * interstitial, app-open or rewarded.
 */
public class AdEventListener {
  public void reportClick(String id) {
    onAdClicked(id);
  }

  public void reportLoaded(String id) {
    onAdLoaded(id);
  }

  public void reportShown(String id) {
    onAdShown(id);
  }

  public void reportShowFailed(String id, int code, String message) {
    onAdShowFailed(id, code, message);
  }

  public void reportLoadFailed(String id, int code, String message) {
    onAdLoadFailed(id, code, message);
  }

  public void reportInterstitialClosed(String id) {
    onInterstitialClosed(id);
  }

  public void reportAppOpenClosed(String id) {
    onAppOpenClosed(id);
  }

  public void reportRewardedClosed(String id) {
    onRewardedClosed(id);
  }

  public void reportReward(String id, int amount, String type) {
    onAdRewarded(id, amount, type);
  }

  public void onAdClicked(String id) {}

  public void onAdLoaded(String id) {}

  public void onAdShown(String id) {}

  public void onAdShowFailed(String id, int code, String message) {}

  public void onAdLoadFailed(String id, int code, String message) {}

  public void onInterstitialClosed(String id) {}

  public void onAppOpenClosed(String id) {}

  public void onRewardedClosed(String id) {}

  public void onAdRewarded(String id, int amount, String type) {}
}
