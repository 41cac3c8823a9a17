package app.ads2;

import ads.AdEventCallback;

import java.util.Objects;

/**
 * Show callback for type 1 assets. The controller argument is not kept.
 */
class DirectShowCallback extends AdEventCallback {
  final AdResponseStore.AdResponse response;
  final androidx.dynamicanimation.animation.a_2 listener;
  DirectShowCallback(AdSlotController controller, androidx.dynamicanimation.animation.a_2 listener, AdResponseStore.AdResponse response) {
    this.listener = listener;
    this.response = response;
  }

  @Override
  public void onAdImpression(String id) {
    AdRegistry.AdStore store = AdRegistry.AdRegistryHolder.get().getStore();
    AdResponseStore.AdResponse response = this.response;
    String adId = response.adId;
    response.getPrimaryValue();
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
    response.getPrimaryValue();
    Objects.requireNonNull(store);
  }
  @Override
  public void onAdWarning(String id, int type, String payload) {
    androidx.dynamicanimation.animation.a_2 listener = this.listener;
    if (listener != null) {
      Objects.requireNonNull(listener);
    }
  }
  @Override
  public void onAdOpened(String id) {
    androidx.dynamicanimation.animation.a_2 listener = this.listener;
    if (listener != null) {
      listener.h(id);
    }
  }

  /**
   * Nothing is forwarded here.
   */
  @Override
  public void onAdRewarded(String id) {
    androidx.dynamicanimation.animation.a_2 listener = this.listener;
    if (listener != null) {
      Objects.requireNonNull(listener);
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
  public void onAdShowFailed(String id, int type, String payload) {
    androidx.dynamicanimation.animation.a_2 listener = this.listener;
    if (listener != null) {
      listener.k(id, type, payload);
    }
  }

}
