// Stand-in for the Google Mobile Ads SDK's NativeAd: a placeholder with a headline only.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

/**
 * Every getter but getHeadline gives null and destroy does nothing, unlike the SDK, whose getters
 * give the loaded ad's assets.
 */
public class NativeAd {
  private final String headline;
  final AdListener listener;

  public NativeAd(String headline, AdListener listener) {
    this.headline = headline;
    this.listener = listener;
  }

  public void destroy() {}

  public String getHeadline() {
    return headline;
  }

  public String getBody() {
    return null;
  }

  public String getCallToAction() {
    return null;
  }

  public String getPrice() {
    return null;
  }

  public String getStore() {
    return null;
  }

  public String getAdvertiser() {
    return null;
  }

  public Double getStarRating() {
    return null;
  }

  public Image getIcon() {
    return null;
  }

  /**
   * The placeholder has no media.
   */
  public Object getMediaContent() {
    return null;
  }

  public interface Image {
    Drawable getDrawable();
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd ad);
  }
}
