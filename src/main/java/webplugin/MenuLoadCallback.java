/*
 * Ad listener for the plugin menu slot. Once an ad loads, it reveals the container that onInit hid
 * and shows the ad there, but only if the activity's menu fragment exists and reports an ad ready.
 */
package webplugin;

import android.view.View;
import android.view.ViewGroup;

import app.ads2.AdListener;
import app.ads2.AdManager;

class MenuLoadCallback extends AdListener {

    final AbstractPluginActivity activity;
    final ViewGroup container;

    MenuLoadCallback(AbstractPluginActivity abstractPluginActivity, ViewGroup viewGroup) {
        this.activity = abstractPluginActivity;
        this.container = viewGroup;
    }

    @Override
    public void onAdLoaded(String adSource) {
        // A null fragment means onInit has not run yet.
        if (AbstractPluginActivity.getPluginMenu(activity) != null && AbstractPluginActivity.getPluginMenu(activity).isAdReady()) {

            container.setVisibility(View.VISIBLE);

            if (container != null && container.getVisibility() == View.VISIBLE) {
                AdManager.getInstance().show("SPACE_WEB_PLUGIN_NATIVE", activity, container, new NoopAdEventListener(activity));
            }
        }
    }
}
