// Stand-in for the Google Mobile Ads SDK's NativeAdView: holds the asset views it is given and the
// ad; a click on it reports a click of the ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
  private MediaView mediaView;
  private View headlineView;
  private View bodyView;
  private View callToActionView;
  private View iconView;
  private NativeAd nativeAd;

  public NativeAdView(Context context) {
    super(context);
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setNativeAd(NativeAd ad) {
    nativeAd = ad;
    setOnClickListener(v -> {
      if (nativeAd != null && nativeAd.listener != null)
        nativeAd.listener.onAdClicked();
    });
  }

  /**
   * Destroys the view's hold on the ad.
   */
  public void destroy() {
    nativeAd = null;
  }

  public MediaView getMediaView() {
    return mediaView;
  }

  public void setMediaView(MediaView view) {
    mediaView = view;
  }

  public View getHeadlineView() {
    return headlineView;
  }

  public void setHeadlineView(View view) {
    headlineView = view;
  }

  public View getBodyView() {
    return bodyView;
  }

  public void setBodyView(View view) {
    bodyView = view;
  }

  public View getCallToActionView() {
    return callToActionView;
  }

  public void setCallToActionView(View view) {
    callToActionView = view;
  }

  public View getIconView() {
    return iconView;
  }

  public void setIconView(View view) {
    iconView = view;
  }

  /**
   * The app never sets the views below, so they stay null.
   */
  public View getPriceView() {
    return null;
  }

  public View getStoreView() {
    return null;
  }

  public View getStarRatingView() {
    return null;
  }

  public View getAdvertiserView() {
    return null;
  }
}
