/*
 * Long-press handler for a plugin cell. When the owning adapter has a listener, it casts that
 * listener to PluginFragment and opens the plugin menu for the cell's entry, anchored on the
 * cell's menu button rather than on the pressed view.
 */
package app.clone;

import android.view.View;

import webplugin.PluginEntry;

class PluginLongClickListener implements View.OnLongClickListener {
    final PluginGridAdapter.PluginViewHolder holder;
    final PluginEntry item;

    PluginLongClickListener(PluginGridAdapter.PluginViewHolder holder, PluginEntry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        if (PluginGridAdapter.getListener(holder.adapter) != null) {
            ((PluginFragment) PluginGridAdapter.getListener(holder.adapter))
                    .showPluginMenu(item, PluginGridAdapter.PluginViewHolder.getActionView(holder));
        }
        // Consuming the press keeps releasing from also firing the cell's click and opening the
        // plugin.
        return true;
    }
}
