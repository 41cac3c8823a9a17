package androidx.dynamicanimation.animation;

/**
 * Shared base of the ad event callbacks (and of PluginEntry). Presenters report through the letter
 * methods; each letter hands on to the named method that subclasses override. The names do not
 * tell the event: c is a click, e a show, f a failed show, h an interstitial close, i an app-open
 * close, j a rewarded close and k a reward.
 */
public class a_2 {
  /**
   * The argument is a tag of the subclass (1, 3 or 4) and is not used.
   */
  public a_2(int kind) {}

  public void c(String id) {
    onAdImpression(id);
  }

  public void d(String id) {
    onAdLoaded(id);
  }

  public void e(String id) {
    onAdClicked(id);
  }

  public void f(String id, int code, String message) {
    onAdWarning(id, code, message);
  }

  public void g(String id, int code, String message) {
    onAdLoadFailed(id, code, message);
  }

  public void h(String id) {
    onAdOpened(id);
  }

  public void i(String id) {
    onAdRewarded(id);
  }

  public void j(String id) {
    onAdClosed(id);
  }

  public void k(String id, int amount, String type) {
    onAdShowFailed(id, amount, type);
  }

  public void onAdImpression(String id) {}

  public void onAdLoaded(String id) {}

  public void onAdClicked(String id) {}

  public void onAdWarning(String id, int type, String payload) {}

  public void onAdLoadFailed(String id, int type, String payload) {}

  public void onAdOpened(String id) {}

  public void onAdRewarded(String id) {}

  public void onAdClosed(String id) {}

  public void onAdShowFailed(String id, int type, String payload) {}
}
