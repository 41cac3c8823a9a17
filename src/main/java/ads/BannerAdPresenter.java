/*
 * Shows a banner ad: load builds an AdView for the configured unit id and starts a request, and
 * show places that view into a container. Ad events reach the load callback (loaded, failed) or
 * the show callback (click), each read when the event fires, so callbacks replaced by later load,
 * show or clearListeners calls get the events. release destroys the view.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.ads2.AdResponseStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public class BannerAdPresenter extends AdPresenter {
  public static final int DEFAULT_CODE = 0;
  
  private AdView bannerView;
  
  public BannerAdPresenter(AdResponseStore.AdResponse paramAdResponse) {
    super(paramAdResponse);
  }
  
  @Override
  public void release() {
    super.release();
    AdView adView = this.bannerView;
    if (adView != null) {
      // Nulling the field after destroy makes show do nothing until the next load.
      adView.destroy();
      this.bannerView = null;
    } 
  }
  
  @Override
  public void load(Context paramContext, AdEventCallback paramAdEventCallback) {
    this.loadListener = paramAdEventCallback;
    // Each load builds a fresh AdView and replaces any banner already held here, which is
    // destroyed first.
    if (this.bannerView != null)
      this.bannerView.destroy();
    AdView adView = new AdView(paramContext);
    this.bannerView = adView;
    adView.setAdSize(AdSize.i);
    // The response's primary value serves as the ad unit id and as the id in every report.
    this.bannerView.setAdUnitId(this.config.getPrimaryValue());
    AdRequest adRequest = (new AdRequest.Builder()).build();
    this.bannerView.setAdListener(new AdListener() {
          @Override
          public void onAdClicked() {
            super.onAdClicked();
            if (BannerAdPresenter.this.showListener != null)
              BannerAdPresenter.this.showListener.reportClick(BannerAdPresenter.this.config.getPrimaryValue()); 
          }
          
          @Override
          public void onAdFailedToLoad(LoadAdError param1LoadAdError) {
            super.onAdFailedToLoad(param1LoadAdError);
            int i = BannerAdPresenter.DEFAULT_CODE;
            Objects.toString(BannerAdPresenter.this.bannerView);
            if (BannerAdPresenter.this.loadListener != null)
              BannerAdPresenter.this.loadListener.reportLoadFailed(BannerAdPresenter.this.config.getPrimaryValue(), param1LoadAdError.getCode(), param1LoadAdError.getMessage()); 
          }
          
          @Override
          public void onAdLoaded() {
            if (BannerAdPresenter.this.loadListener != null)
              BannerAdPresenter.this.loadListener.reportLoaded(BannerAdPresenter.this.config.getPrimaryValue()); 
          }
          
          @Override
          public void onAdOpened() {
            super.onAdOpened();
          }
        });
    this.bannerView.loadAd(adRequest);
  }
  
  @Override
  public void show(Activity paramActivity, ViewGroup paramViewGroup, AdEventCallback paramAdEventCallback) {
    this.showListener = paramAdEventCallback;
    // Show works only after load has created a view, and the view may still be loading because
    // loaded state is not checked. Earlier children of the container are removed so the banner is
    // its only child.
    if (paramViewGroup != null && this.bannerView != null) {
      paramViewGroup.removeAllViews();
      paramViewGroup.addView(this.bannerView);
      // reportShown fires only when the view was actually added.
      if (paramAdEventCallback != null)
        paramAdEventCallback.reportShown(this.config.getPrimaryValue()); 
    } 
  }
}
