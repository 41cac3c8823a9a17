package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import app.ads2.AdResponseStore;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Presents a full-screen ad held as an AppOpenAd. The ad is stored only when loading succeeds.
 */
public class AppOpenAdController extends AdPresenter {
    private AppOpenAd appOpenAd;

    public AppOpenAdController(AdResponseStore.AdResponse config) {
        super(config);
    }

    @Override
    public void release() {
        super.release();
        // Detaching the callback stops the held ad from reporting show events through this
        // controller after release.
        if (appOpenAd != null)
            appOpenAd.setFullScreenContentCallback(null);
    }

    @Override
    public void load(Context context, AdEventCallback callback) {
        // The load callbacks read loadListener when they fire, so a later load also redirects
        // results of an earlier pending load.
        loadListener = callback;
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                if (loadListener != null)
                    loadListener.reportLoadFailed(config.getPrimaryValue(), adError.getCode(), adError.getMessage());
            }
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // The ad is stored before the listener is notified, so a show started from that
                // notification finds it.
                setAd(ad);
                if (loadListener != null)
                    loadListener.reportLoaded(config.getPrimaryValue());
            }
        };
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The ad is requested in portrait orientation
        AppOpenAd.load(context, config.getPrimaryValue(), adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    @Override
    public void show(Activity activity, ViewGroup container, AdEventCallback callback) {
        showListener = callback;
        // With no loaded ad, show only logs and the callback receives no event.
        if (appOpenAd != null) {
            Log.d("g", "Will show ad.");
            FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (showListener != null)
                        showListener.reportAppOpenClosed(config.getPrimaryValue());
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (showListener != null)
                        showListener.reportShowFailed(config.getPrimaryValue(), adError.getCode(), adError.getMessage());
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    if (showListener != null)
                        showListener.reportShown(config.getPrimaryValue());
                }
            };
            // The callback is attached before show so no display event is missed.
            appOpenAd.setFullScreenContentCallback(fullScreenCallback);
            appOpenAd.show(activity);
        } else {
            Log.d("g", "Can not show ad.");
        }
    }

    private void setAd(AppOpenAd ad) {
        appOpenAd = ad;
    }
}
