/*
 * Tracks, per asset value, whether an ad is ready, and drives the loader for type 1 assets and the
 * reporter for type 2 assets. load starts requests whose callbacks later call markLoaded. show
 * consumes the first ready asset, and release clears listeners and drops unfinished loads. Every
 * lookup goes from the id through AdResponseStore to the response's assets, so an id absent from
 * that table is ignored.
 */
package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;

import ads.AdPresenterRegistry;
import manager.ManagerAdPresenter;

import java.util.HashMap;
import java.util.Map;

public class AdSlotController {
  /**
   * Set once the current load has notified its listener. load resets it, so each load call reports
   * at most one onAdLoaded across all its assets.
   */
  private boolean listenerNotified = false;
  private Map<String, SlotState> slotStates = new HashMap<>();
  private ManagerAdPresenter reporter;
  private AdPresenterRegistry loader;
  /**
   * Called from the load callbacks with the id the backend reports. It only takes effect when that
   * id equals an asset value registered by load; otherwise nothing changes.
   */
  static void markLoaded(AdSlotController controller, String value, AdListener listener) {
    SlotState slotState = controller.slotStates.get(value);
    if (slotState != null) {
      slotState.loaded = true;
      if (listener != null && !controller.listenerNotified) {
        controller.listenerNotified = true;
        listener.onAdLoaded(value);
      }
    }
  }
  public AdSlotController(AdPresenterRegistry loader, ManagerAdPresenter reporter) {
    this.loader = loader;
    this.reporter = reporter;
  }
  public void release(String id) {
    AdResponseStore.AdResponse response = AdResponseStore.getResponses().get(id);
    if (response == null) {
      return;
    }
    // Type 1 assets are handled by the loader, type 2 assets by the reporter
    for (AdResponseStore.AdAsset asset : response.getAssets()) {
      SlotState slotState = slotStates.get(asset.value);
      switch (asset.type) {
        case 1:
          loader.clearListeners(response);
          break;
        case 2:
          reporter.clearListeners(response);
          break;
      }
      // Loaded slots keep their ad so a later show can use it; only unfinished loads are released.
      if (slotState != null && !slotState.loaded) {
        switch (asset.type) {
          case 1:
            loader.release(response);
            break;
          case 2:
            reporter.release(response);
            break;
        }
      }
    }
  }
  public boolean isLoaded(String id) {
    AdResponseStore.AdResponse response = AdResponseStore.getResponses().get(id);
    if (response == null) {
      return false;
    }
    for (AdResponseStore.AdAsset asset : response.getAssets()) {
      SlotState slotState = slotStates.get(asset.value);
      if (slotState != null && slotState.loaded) {
        return true;
      }
    }
    return false;
  }
  public void load(String id, AdListener listener) {
    AdResponseStore.AdResponse response = AdResponseStore.getResponses().get(id);
    if (response == null) {
      return;
    }
    listenerNotified = false;
    for (AdResponseStore.AdAsset asset : response.getAssets()) {
      SlotState slotState = slotStates.get(asset.value);
      if (slotState == null) {
        slotState = new SlotState();
        slotStates.put(asset.value, slotState);
      }
      // An already loaded asset only notifies the listener once per load call
      if (slotState.loaded) {
        if (listener != null && !listenerNotified) {
          listenerNotified = true;
          listener.onAdLoaded(asset.value);
        }
      } else {
        switch (asset.type) {
          case 1:
            // Example: if the primary is already loaded and the secondary is not, the listener
            // hears the primary value above and the secondary request starts here. Its later
            // markLoaded finds listenerNotified set and stays silent.
            loader.loadAd(response, new DirectAdCallback(this, listener, response));
            break;
          case 2:
            reporter.loadAd(response, new ManagerAdCallback(this, listener, response));
            break;
        }
      }
    }
  }
  public void show(String id, Activity activity, ViewGroup view, androidx.dynamicanimation.animation.AdEventListener listener) {
    AdResponseStore.AdResponse response = AdResponseStore.getResponses().get(id);
    if (response == null) {
      return;
    }
    // Shows the first loaded asset only
    for (AdResponseStore.AdAsset asset : response.getAssets()) {
      SlotState slotState = slotStates.get(asset.value);
      if (slotState == null || !slotState.loaded) {
        continue;
      }
      // Cleared before showing, so a shown ad counts as used: this asset no longer counts as
      // loaded and needs a new load before it can be shown again.
      slotState.loaded = false;
      switch (asset.type) {
        case 1:
          loader.showAd(response, activity, view, new DirectShowCallback(this, listener, response));
          break;
        case 2:
          reporter.showAd(response, activity, view, new ManagerShowCallback(this, listener, response));
          break;
      }
      return;
    }
  }
  static class SlotState {
    boolean loaded = false;
  }
}
