/*
 * Defers an interstitial ad load into a Runnable: the constructor captures the context, ad unit
 * id, request and load callback, and run() starts the load with them. An IllegalStateException
 * thrown while loading is passed, with the label "InterstitialAd.load", to another handler instead
 * of escaping run().
 */
package ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.zzblb;
import com.google.android.gms.internal.ads.zzbsw;

public final class InterstitialAdTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    /**
     * Stored as Object and cast back in run(); the constructor only accepts the typed values, so
     * those casts hold.
     */
    public final Object adRequest;
    public final Object callback;

    public InterstitialAdTask(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = loadCallback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String str = this.adUnitId;
        AdRequest adRequest = (AdRequest) this.adRequest;
        InterstitialAdLoadCallback loadCallback = (InterstitialAdLoadCallback) this.callback;
        try {
            new zzblb(context, str).zza(adRequest.a(), loadCallback);
        } catch (IllegalStateException e2) {
            zzbsw.zza(context).zzf(e2, "InterstitialAd.load");
        }
    }
}
