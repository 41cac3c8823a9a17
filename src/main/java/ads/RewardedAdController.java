/*
 * Loads a Google Mobile Ads rewarded ad for the unit id held in config and shows it later. It
 * passes load results, rewards, dismissal and show failures to the given callbacks, each tagged
 * with that unit id. show can only act after onAdLoaded has stored the ad. release detaches the
 * full-screen callback and drops the show listener, so later events go nowhere.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ads2.AdResponseStore;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdController extends AdPresenter {
    /**
     * Null until a load succeeds; show does nothing while it is null.
     */
    private RewardedAd rewardedAd;

    public RewardedAdController(AdResponseStore.AdResponse config) {
        super(config);
    }

    @Override
    public void release() {
        super.release();
        // Detaching the callback stops dismissal and show-failure events from a still-open ad
        // reaching this object after release.
        if (rewardedAd != null)
            rewardedAd.setFullScreenContentCallback(null);
        // Clearing the listener also silences the reward listener, which checks it only when a
        // reward arrives.
        showListener = null;
    }

    @Override
    public void load(Context context, AdEventCallback callback) {
        loadListener = callback;
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Loading is asynchronous: results arrive on the callback below, not when load returns.
        RewardedAd.load(context, config.getPrimaryValue(), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if (loadListener != null)
                    loadListener.reportLoadFailed(config.getPrimaryValue(), adError.getCode(), adError.getMessage());
            }
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                super.onAdLoaded(ad);
                // The ad is stored before reportLoaded, so a show started from that callback finds
                // it.
                setAd(ad);
                if (loadListener != null)
                    loadListener.reportLoaded(config.getPrimaryValue());
            }
        });
    }
    @Override
    public void show(Activity activity, ViewGroup container, AdEventCallback callback) {
        // With no loaded ad the listener is still stored, but no event is ever reported for this
        // call.
        showListener = callback;
        if (rewardedAd != null) {
            FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (showListener != null)
                        showListener.reportRewardedClosed(config.getPrimaryValue());
                }
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    if (showListener != null)
                        showListener.reportShowFailed(config.getPrimaryValue(), adError.getCode(), adError.getMessage());
                }
            };
            // Attached before show so that dismissal and show-failure events for this showing
            // reach the listener.
            rewardedAd.setFullScreenContentCallback(fullScreenCallback);
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (showListener != null) {
                        showListener.reportReward(config.getPrimaryValue(), rewardItem.getAmount(), rewardItem.getType());
                    }
                }
            });
        }

    }

    private void setAd(RewardedAd ad) {
        rewardedAd = ad;
    }
}
