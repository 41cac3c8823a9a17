/*
 * Loads and shows a full-screen interstitial ad. load starts an asynchronous request and keeps the
 * returned ad in a field once it arrives; show attaches a full-screen callback to that ad and
 * displays it over the given activity. Load outcomes go to the load callback and display events to
 * the show callback, both read when the event fires.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ads2.AdResponseStore;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdPresenter extends AdPresenter {
  private InterstitialAd interstitialAd;
  
  public InterstitialAdPresenter(AdResponseStore.AdResponse paramAdResponse) {
    super(paramAdResponse);
  }
  
  @Override
  public void release() {
    super.release();
    InterstitialAd interstitialAd = this.interstitialAd;
    // Only the full-screen callback is detached; the loaded ad object stays in the field.
    if (interstitialAd != null)
      interstitialAd.setFullScreenContentCallback(null); 
  }
  
  @Override
  public void load(Context paramContext, AdEventCallback paramAdEventCallback) {
    this.loadListener = paramAdEventCallback;
    AdRequest adRequest = (new AdRequest.Builder()).build();
    // Nothing is stored on failure, so an ad from an earlier successful load stays in place.
    InterstitialAd.load(paramContext, this.config.getPrimaryValue(), adRequest, new InterstitialAdLoadCallback() {
          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError param1LoadAdError) {
            if (InterstitialAdPresenter.this.loadListener != null)
              InterstitialAdPresenter.this.loadListener.reportLoadFailed(InterstitialAdPresenter.this.config.getPrimaryValue(), param1LoadAdError.getCode(), param1LoadAdError.getMessage()); 
          }
          
          @Override
          public void onAdLoaded(@NonNull InterstitialAd param1InterstitialAd) {
            // The ad is stored before reporting, so a listener that calls show from reportLoaded
            // finds it.
            InterstitialAdPresenter.this.interstitialAd = param1InterstitialAd;
            if (InterstitialAdPresenter.this.loadListener != null)
              InterstitialAdPresenter.this.loadListener.reportLoaded(InterstitialAdPresenter.this.config.getPrimaryValue()); 
          }
        });
  }
  
  @Override
  public void show(Activity paramActivity, ViewGroup paramViewGroup, AdEventCallback paramAdEventCallback) {
    this.showListener = paramAdEventCallback;
    InterstitialAd interstitialAd = this.interstitialAd;
    // Without a loaded ad, show does nothing and no callback fires, not even a failure.
    if (interstitialAd != null) {
      // The callback is set on each show, just before display, so events go to whichever show
      // callback is current.
      interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              Log.d("TAG", "The ad was dismissed.");
              if (InterstitialAdPresenter.this.showListener != null)
                InterstitialAdPresenter.this.showListener.reportInterstitialClosed(InterstitialAdPresenter.this.config.getPrimaryValue()); 
            }
            
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError param1AdError) {
              // Show failures carry the SDK error code and message, in the same shape as load
              // failures.
              if (InterstitialAdPresenter.this.showListener != null)
                InterstitialAdPresenter.this.showListener.reportShowFailed(InterstitialAdPresenter.this.config.getPrimaryValue(), param1AdError.getCode(), param1AdError.getMessage()); 
            }
            
            @Override
            public void onAdShowedFullScreenContent() {
              if (InterstitialAdPresenter.this.showListener != null)
                InterstitialAdPresenter.this.showListener.reportShown(InterstitialAdPresenter.this.config.getPrimaryValue()); 
            }
          });
      interstitialAd.show(paramActivity);
    } 
  }
}
