/*
 * Load callback for type 1 assets started by AdSlotController.load. Success marks the slot ready
 * through markLoaded. Failure leaves the slot unloaded, so the next load retries, and forwards the
 * code and message to the listener's onAdEvent. Both paths require the AdRegistry store to be set.
 */
package app.ads2;

import ads.AdEventCallback;

import java.util.Objects;

class DirectAdCallback extends AdEventCallback {
  final AdResponseStore.AdResponse response;
  final AdSlotController controller;
  final AdListener listener;
  DirectAdCallback(AdSlotController controller, AdListener listener, AdResponseStore.AdResponse response) {
    this.controller = controller;
    this.listener = listener;
    this.response = response;
  }
  @Override
  public void onAdLoaded(String id) {
    AdSlotController.markLoaded(controller, id, listener);
    AdRegistry.AdStore store = AdRegistry.AdRegistryHolder.get().getStore();
    String adId = response.adId;
    Objects.requireNonNull(store);
  }
  @Override
  public void onAdLoadFailed(String id, int code, String message) {
    AdSlotController controller = this.controller;
    AdListener listener = this.listener;
    Objects.requireNonNull(controller);
    if (listener != null) {
      listener.onAdEvent(id, code, message);
    }
    AdRegistry.AdStore store = AdRegistry.AdRegistryHolder.get().getStore();
    String adId = response.adId;
    Objects.requireNonNull(store);
  }
}
