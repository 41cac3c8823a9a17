/*
 * Loads a native ad and renders it into a container the caller supplies. load requests a native ad
 * and stores it when it arrives; show builds a NativeAdView, either from a registered provider or
 * from a bundled layout, binds the ad's assets into it and swaps it into the container. Clicks go
 * to the show callback and load results to the load callback, both read when the event fires.
 * release destroys both the view and the ad.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads2.AdRegistry;
import app.ads2.AdResponseStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ok.ad.sdk.R;

public class NativeAdPresenter extends AdPresenter {
  private NativeAdView nativeAdView;
  
  private NativeAd nativeAd;
  
  public NativeAdPresenter(AdResponseStore.AdResponse paramAdResponse) {
    super(paramAdResponse);
  }
  
  @Override
  public void release() {
    super.release();
    NativeAdView nativeAdView = this.nativeAdView;
    if (nativeAdView != null) {
      nativeAdView.destroy();
      this.nativeAdView = null;
    } 
    // An ad that was loaded but never shown has no view yet and is destroyed as well.
    NativeAd nativeAd = this.nativeAd;
    if (nativeAd != null) {
      nativeAd.destroy();
      this.nativeAd = null;
    } 
  }
  
  @Override
  public void load(Context paramContext, AdEventCallback paramAdEventCallback) {
    this.loadListener = paramAdEventCallback;
    // The response's primary value is the ad unit id passed to the loader.
    AdLoader.Builder builder = new AdLoader.Builder(paramContext, this.config.getPrimaryValue());
    builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
          @Override
          public void onNativeAdLoaded(@NonNull NativeAd param1NativeAd) {
            // The newest loaded ad replaces the field, and show binds whichever ad is stored when
            // it runs.
            NativeAdPresenter.this.nativeAd = param1NativeAd;
            if (NativeAdPresenter.this.loadListener != null)
              NativeAdPresenter.this.loadListener.reportLoaded(NativeAdPresenter.this.config.getPrimaryValue()); 
          }
        });
    // This listener carries clicks and load failures, while success comes through the native-ad
    // listener above.
    builder.withAdListener(new AdListener() {
          @Override
          public void onAdClicked() {
            super.onAdClicked();
            if (NativeAdPresenter.this.showListener != null)
              NativeAdPresenter.this.showListener.reportClick(NativeAdPresenter.this.config.getPrimaryValue()); 
          }
          
          @Override
          public void onAdFailedToLoad(LoadAdError param1LoadAdError) {
            super.onAdFailedToLoad(param1LoadAdError);
            if (NativeAdPresenter.this.loadListener != null)
              NativeAdPresenter.this.loadListener.reportLoadFailed(NativeAdPresenter.this.config.getPrimaryValue(), param1LoadAdError.getCode(), param1LoadAdError.getMessage()); 
          }
        });
    builder.build().loadAd((new AdRequest.Builder()).build());
  }
  
  @Override
  public void show(Activity paramActivity, ViewGroup paramViewGroup, AdEventCallback paramAdEventCallback) {
    this.showListener = paramAdEventCallback;
    NativeAd nativeAd = this.nativeAd;
    // Nothing happens without a loaded ad or a container; the callback is still stored first.
    if (nativeAd == null || paramViewGroup == null)
      return; 
    // A provider registered with AdRegistry builds the view for this adId; otherwise the bundled
    // layout is inflated without a parent so it can be added to the container below.
    AdRegistry.NativeAdProvider nativeAdProvider = AdRegistry.getInstance().getNativeAdProvider();
    if (nativeAdProvider != null) {
      this.nativeAdView = nativeAdProvider.createNativeAdView(this.config.adId, nativeAd);
    } else {
      this.nativeAdView = (NativeAdView)LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.admob_native, null);
    } 
    NativeAd ad = this.nativeAd;
    NativeAdView nativeAdView = this.nativeAdView;
    // Only media, headline, body, call-to-action and icon are registered here, and headline and
    // media are used without null checks, so any supplied view must contain the ad_headline and
    // ad_media ids.
    nativeAdView.setMediaView((MediaView)nativeAdView.findViewById(R.id.ad_media));
    nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
    nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
    nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
    nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
    ((TextView)nativeAdView.getHeadlineView()).setText(ad.getHeadline());
    nativeAdView.getMediaView().setMediaContent(ad.getMediaContent());
    // Visibility codes are the View constants: 0 visible, 4 invisible with space kept, 8 gone.
    if (ad.getBody() == null) {
      if (nativeAdView.getBodyView() != null)
        nativeAdView.getBodyView().setVisibility(4); 
    } else {
      if (nativeAdView.getBodyView() != null) {
        nativeAdView.getBodyView().setVisibility(0);
        ((TextView)nativeAdView.getBodyView()).setText(ad.getBody());
      } 
    } 
    // A missing call to action leaves the button as it is rather than hiding it.
    if (ad.getCallToAction() != null) {
      if (nativeAdView.getCallToActionView() != null) {
        nativeAdView.getCallToActionView().setVisibility(0);
        ((TextView)nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
      } 
    } 
    // Icon and rating use 8 so they collapse when absent, while the text fields use 4 and keep
    // their space.
    if (ad.getIcon() == null) {
      if (nativeAdView.getIconView() != null)
        nativeAdView.getIconView().setVisibility(8); 
    } else {
      if (nativeAdView.getIconView() != null) {
        ((ImageView)nativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        nativeAdView.getIconView().setVisibility(0);
      } 
    } 
    // Price, store, rating and advertiser are bound only if the view already has those asset views
    // registered, since this method never registers them.
    if (ad.getPrice() == null) {
      if (nativeAdView.getPriceView() != null)
        nativeAdView.getPriceView().setVisibility(4); 
    } else {
      if (nativeAdView.getPriceView() != null) {
        nativeAdView.getPriceView().setVisibility(0);
        ((TextView)nativeAdView.getPriceView()).setText(ad.getPrice());
      } 
    } 
    if (ad.getStore() == null) {
      if (nativeAdView.getStoreView() != null)
        nativeAdView.getStoreView().setVisibility(4); 
    } else {
      if (nativeAdView.getStoreView() != null) {
        nativeAdView.getStoreView().setVisibility(0);
        ((TextView)nativeAdView.getStoreView()).setText(ad.getStore());
      } 
    } 
    if (ad.getStarRating() == null) {
      if (nativeAdView.getStarRatingView() != null)
        nativeAdView.getStarRatingView().setVisibility(8); 
    } else {
      if (nativeAdView.getStarRatingView() != null) {
        ((RatingBar)nativeAdView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
        nativeAdView.getStarRatingView().setVisibility(0);
      } 
    } 
    if (ad.getAdvertiser() == null) {
      if (nativeAdView.getAdvertiserView() != null)
        nativeAdView.getAdvertiserView().setVisibility(4); 
    } else {
      if (nativeAdView.getAdvertiserView() != null) {
        ((TextView)nativeAdView.getAdvertiserView()).setText(ad.getAdvertiser());
        nativeAdView.getAdvertiserView().setVisibility(0);
      } 
    } 
    // The ad is attached after all assets are bound, so the SDK tracks clicks and impressions on
    // the filled-in asset views.
    nativeAdView.setNativeAd(ad);
    // The container is forced visible and emptied so the ad view ends up as its only child.
    if (paramViewGroup.getVisibility() != 0)
      paramViewGroup.setVisibility(0); 
    paramViewGroup.removeAllViews();
    paramViewGroup.addView(this.nativeAdView);
    // reportShown means the view was attached, not that an impression was recorded.
    if (paramAdEventCallback != null)
      paramAdEventCallback.reportShown(this.config.getPrimaryValue()); 
  }
}
