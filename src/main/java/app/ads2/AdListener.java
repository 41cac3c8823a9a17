/*
 * Load callback; subclasses must implement onAdLoaded, and onAdEvent does nothing unless
 * overridden.
 */
package app.ads2;

public abstract class AdListener {
  public abstract void onAdLoaded(String id);
  public void onAdEvent(String id, int type, String payload) {}
}
