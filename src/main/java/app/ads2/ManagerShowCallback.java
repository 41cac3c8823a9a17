/*
 * Show callback for type 2 assets, created by AdSlotController.show. Shown, interstitial closed,
 * rewarded closed and reward events go to the AdEventListener when one is present. Click and shown
 * events read the secondary value instead of the primary one used for type 1. Both of those
 * require the AdRegistry store to be set; the controller argument is not kept.
 */
package app.ads2;

import ads.AdEventCallback;

import java.util.Objects;

class ManagerShowCallback extends AdEventCallback {
  final AdResponseStore.AdResponse response;
  final androidx.dynamicanimation.animation.AdEventListener listener;

  ManagerShowCallback(AdSlotController controller, androidx.dynamicanimation.animation.AdEventListener listener, AdResponseStore.AdResponse response) {
    this.listener = listener;
    this.response = response;
  }
  @Override
  public void onAdClicked(String id) {
    AdRegistry.AdStore store = AdRegistry.AdRegistryHolder.get().getStore();
    AdResponseStore.AdResponse response = this.response;
    String adId = response.adId;
    // The secondary value is the URL of the type 2 asset this callback was created for.
    response.getSecondaryValue();
    Objects.requireNonNull(store);
  }
  @Override
  public void onAdShown(String id) {
    androidx.dynamicanimation.animation.AdEventListener listener = this.listener;
    if (listener != null) {
      // A null listener skips forwarding, but the store check below still runs.
      listener.reportShown(id);
    }
    AdRegistry.AdStore store = AdRegistry.AdRegistryHolder.get().getStore();
    AdResponseStore.AdResponse response = this.response;
    String adId = response.adId;
    response.getSecondaryValue();
    Objects.requireNonNull(store);
  }
  @Override
  public void onInterstitialClosed(String id) {
    androidx.dynamicanimation.animation.AdEventListener listener = this.listener;
    if (listener != null) {
      listener.reportInterstitialClosed(id);
    }
  }
  @Override
  public void onRewardedClosed(String id) {
    androidx.dynamicanimation.animation.AdEventListener listener = this.listener;
    if (listener != null) {
      listener.reportRewardedClosed(id);
    }
  }
  @Override
  public void onAdRewarded(String id, int amount, String type) {
    androidx.dynamicanimation.animation.AdEventListener listener = this.listener;
    if (listener != null) {
      listener.reportReward(id, amount, type);
    }
  }
}
