package app.ads2;

import ads.AdEventCallback;

import java.util.Objects;

/**
 * Show callback for type 2 assets. The controller argument is not kept.
 */
class ManagerShowCallback extends AdEventCallback {
  final AdResponseStore.AdResponse response;
  final androidx.dynamicanimation.animation.a_2 listener;

  ManagerShowCallback(AdSlotController controller, androidx.dynamicanimation.animation.a_2 listener, AdResponseStore.AdResponse response) {
    this.listener = listener;
    this.response = response;
  }
  @Override
  public void onAdImpression(String id) {
    AdRegistry.AdStore store = AdRegistry.AdRegistryHolder.get().getStore();
    AdResponseStore.AdResponse response = this.response;
    String adId = response.adId;
    response.getSecondaryValue();
    Objects.requireNonNull(store);
  }
  @Override
  public void onAdClicked(String id) {
    androidx.dynamicanimation.animation.a_2 listener = this.listener;
    if (listener != null) {
      listener.e(id);
    }
    AdRegistry.AdStore store = AdRegistry.AdRegistryHolder.get().getStore();
    AdResponseStore.AdResponse response = this.response;
    String adId = response.adId;
    response.getSecondaryValue();
    Objects.requireNonNull(store);
  }
  @Override
  public void onAdOpened(String id) {
    androidx.dynamicanimation.animation.a_2 listener = this.listener;
    if (listener != null) {
      listener.h(id);
    }
  }
  @Override
  public void onAdClosed(String id) {
    androidx.dynamicanimation.animation.a_2 listener = this.listener;
    if (listener != null) {
      listener.j(id);
    }
  }
  @Override
  public void onAdShowFailed(String id, int type, String value) {
    androidx.dynamicanimation.animation.a_2 listener = this.listener;
    if (listener != null) {
      listener.k(id, type, value);
    }
  }
}
