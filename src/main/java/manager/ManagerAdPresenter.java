package manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ads.AdEventCallback;
import ads.AdPresenterRegistry;
import app.ads2.AdResponseStore;

/**
 * Presents the secondary unit (asset type 2) of a response. It runs the same presenters as
 * AdPresenterRegistry, each given a response whose primary value is the secondary unit, so the
 * callbacks report the secondary value.
 */
public class ManagerAdPresenter {
  private AdPresenterRegistry presenters = new AdPresenterRegistry();

  private static AdResponseStore.AdResponse secondary(AdResponseStore.AdResponse response) {
    return new AdResponseStore.AdResponse(response.unitId, response.adId, response.getSecondaryValue(), null);
  }

  public void setContext(Context context) {
    presenters.setContext(context);
  }

  public void loadAd(AdResponseStore.AdResponse response, AdEventCallback callback) {
    presenters.loadAd(secondary(response), callback);
  }

  public void showAd(AdResponseStore.AdResponse response, Activity activity, ViewGroup container, AdEventCallback callback) {
    presenters.showAd(secondary(response), activity, container, callback);
  }

  public void clearListeners(AdResponseStore.AdResponse response) {
    presenters.clearListeners(secondary(response));
  }

  public void release(AdResponseStore.AdResponse response) {
    presenters.release(secondary(response));
  }
}
