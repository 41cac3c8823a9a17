/*
 * Ad listener that shows the settings screen's native ad through SettingsActivity once it loads.
 */
package app.ui;

import app.ads2.AdListener;

class AdLoadCallback extends AdListener {
    final SettingsActivity activity;

    AdLoadCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(String id) {
        SettingsActivity.showNativeAd(this.activity);
    }
}
