/*
 * Click handler for a whole plugin cell. When the owning adapter has a listener, it opens the
 * entry's url through PluginRegistry, using the activity of that listener cast to PluginFragment.
 */
package app.clone;

import android.view.View;

import webplugin.PluginEntry;
import webplugin.PluginRegistry;

class PluginClickListener implements View.OnClickListener {
    final PluginGridAdapter.PluginViewHolder holder;
    final PluginEntry item;

    PluginClickListener(PluginGridAdapter.PluginViewHolder holder, PluginEntry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (PluginGridAdapter.getListener(holder.adapter) != null) {
            PluginRegistry.openPlugin(
                    ((PluginFragment) PluginGridAdapter.getListener(holder.adapter)).getActivity(), item.url);
        }
    }
}
