/*
 * Click handler for a plugin cell's menu button. When the owning adapter has a listener, it casts
 * that listener to PluginFragment and opens the menu for the cell's entry, anchored on the clicked
 * view.
 */
package app.clone;

import android.view.View;

import webplugin.PluginEntry;

class PluginActionListener implements View.OnClickListener {
    final PluginGridAdapter.PluginViewHolder holder;
    final PluginEntry item;

    PluginActionListener(PluginGridAdapter.PluginViewHolder holder, PluginEntry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (PluginGridAdapter.getListener(holder.adapter) != null) {
            ((PluginFragment) PluginGridAdapter.getListener(holder.adapter))
                    .showPluginMenu(this.item, v);
        }
    }
}
