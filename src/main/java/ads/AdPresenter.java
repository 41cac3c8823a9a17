/*
 * Base for ad presenters: it holds the ad config plus separate load and show callbacks, which
 * subclasses read when ad events arrive, so nulling them silences later reports.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.ads2.AdResponseStore;

abstract class AdPresenter {
  protected AdResponseStore.AdResponse config;
  
  protected AdEventCallback showListener;
  
  protected AdEventCallback loadListener;
  
  public AdPresenter(AdResponseStore.AdResponse paramAdResponse) {
    this.config = paramAdResponse;
  }
  
  public void clearListeners() {
    this.loadListener = null;
    this.showListener = null;
  }
  
  /**
   * Same as clearListeners here; the banner, interstitial and native presenters override it to
   * also destroy or detach their ad objects.
   */
  public void release() {
    this.loadListener = null;
    this.showListener = null;
  }
  
  public void load(Context paramContext, AdEventCallback paramAdEventCallback) {
    this.loadListener = paramAdEventCallback;
  }
  
  public void show(Activity paramActivity, ViewGroup paramViewGroup, AdEventCallback paramAdEventCallback) {
    this.showListener = paramAdEventCallback;
  }
}
