/*
 * Click handler for one list entry. When AppListActivity.getClickCount(owner) is odd and a
 * PackageInfo is present, it launches that package; otherwise it opens the entry's plugin URL.
 */
package app.ui;

import android.content.pm.PackageInfo;
import android.view.View;

import R.AppQuery;
import webplugin.PluginEntry;
import webplugin.PluginRegistry;

class PackageClickListener implements View.OnClickListener {
    final AppListActivity owner; final PackageInfo packageInfo; final PluginEntry item;

    PackageClickListener(AppListActivity owner, PackageInfo packageInfo, PluginEntry item) {
        this.owner = owner;
        this.packageInfo = packageInfo;
        this.item = item;
    }

    public void onClick(View view) {
        // For example, a count of 3 with non-null info launches the app, while a count of 2 opens
        // the plugin.
        if (AppListActivity.getClickCount(this.owner) % 2 != 0) {
            PackageInfo info = this.packageInfo;
            if (info != null) {
                AppQuery.launchApp(info.packageName);
                return;
            }
        }

        PluginRegistry.openPlugin(this.owner, this.item.url);
    }

}
