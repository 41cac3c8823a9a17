/*
 * Routes ad requests to one presenter per ad id, creating it on first use from the response's unit
 * type and caching it in a map. Each public call first skips responses whose primary value is
 * empty, then looks up or creates the presenter and forwards the call. setContext must run before
 * loadAd, because loads use the stored context exactly as it was set.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads2.AdResponseStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AdPresenterRegistry {
  private Context context;
  
  private Map<String, AdPresenter> presenters = new HashMap<>();
  
  /**
   * The cache is keyed by adId while the type comes from unitId, so a later response with the same
   * adId reuses the first presenter whatever its unitId. An unknown unitId returns null and caches
   * nothing, so every later call runs the switch again.
   */
  private AdPresenter getOrCreatePresenter(AdResponseStore.AdResponse paramAdResponse) {
    AdPresenter adPresenter = this.presenters.get(paramAdResponse.adId);
    if (adPresenter == null) {
      String unitId = paramAdResponse.unitId;
      // A null unitId throws here instead of reaching the switch.
      Objects.requireNonNull(unitId);
      switch (unitId) {
        case "TYPE_APP_OPEN_AD":
          adPresenter = new AppOpenAdController(paramAdResponse);
          break;
        case "TYPE_INTERSTITIAL":
          adPresenter = new InterstitialAdPresenter(paramAdResponse);
          break;
        case "TYPE_BANNER":
          adPresenter = new BannerAdPresenter(paramAdResponse);
          break;
        case "TYPE_NATIVE":
          adPresenter = new NativeAdPresenter(paramAdResponse);
          break;
        case "TYPE_REWARD":
          adPresenter = new RewardedAdController(paramAdResponse);
          break;
        default:
          return null;
      }
      this.presenters.put(paramAdResponse.adId, adPresenter);
    }
    return adPresenter;
  }
  
  public void clearListeners(AdResponseStore.AdResponse paramAdResponse) {
    if (TextUtils.isEmpty(paramAdResponse.getPrimaryValue()))
      return; 
    AdPresenter adPresenter = getOrCreatePresenter(paramAdResponse);
    if (adPresenter != null)
      adPresenter.clearListeners(); 
  }
  
  /**
   * The presenter stays cached after release, so a later loadAd reuses the same instance.
   */
  public void release(AdResponseStore.AdResponse paramAdResponse) {
    if (TextUtils.isEmpty(paramAdResponse.getPrimaryValue()))
      return; 
    AdPresenter adPresenter = getOrCreatePresenter(paramAdResponse);
    if (adPresenter != null)
      adPresenter.release(); 
  }
  
  public void setContext(Context paramContext) {
    this.context = paramContext;
  }
  
  public void loadAd(AdResponseStore.AdResponse paramAdResponse, AdEventCallback paramAdEventCallback) {
    if (TextUtils.isEmpty(paramAdResponse.getPrimaryValue()))
      return; 
    AdPresenter adPresenter = getOrCreatePresenter(paramAdResponse);
    if (adPresenter != null)
      adPresenter.load(this.context, paramAdEventCallback); 
  }
  
  public void showAd(AdResponseStore.AdResponse paramAdResponse, Activity paramActivity, ViewGroup paramViewGroup, AdEventCallback paramAdEventCallback) {
    if (TextUtils.isEmpty(paramAdResponse.getPrimaryValue()))
      return; 
    AdPresenter adPresenter = getOrCreatePresenter(paramAdResponse);
    if (adPresenter != null)
      adPresenter.show(paramActivity, paramViewGroup, paramAdEventCallback); 
  }
}
