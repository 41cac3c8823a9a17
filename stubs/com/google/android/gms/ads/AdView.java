// Stand-in for the Google Mobile Ads SDK's banner AdView: no network. A load posts its result on
// the main looper: a label "Ad placeholder" for a non-empty unit id, an error for an empty one.
// A click on the placeholder reports a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
  private String adUnitId;
  private AdListener listener;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize size) {}

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener == null)
        return;
      if (TextUtils.isEmpty(adUnitId)) {
        listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Empty ad unit id."));
        return;
      }
      removeAllViews();
      TextView label = new TextView(getContext());
      label.setText("Ad placeholder");
      addView(label);
      setOnClickListener(v -> {
        if (listener != null)
          listener.onAdClicked();
      });
      listener.onAdLoaded();
    });
  }

  /**
   * Destroys the banner: its view and listener are dropped.
   */
  public void destroy() {
    removeAllViews();
    listener = null;
  }
}
