/*
 * A menu entry for a PluginFragment. It closes that fragment's popup if it is showing, passes the
 * stored PluginEntry to ShortcutIconLoader.loadShortcutIcon, then shows a fixed toast message. The
 * toast appears whatever the loader call does, because no result is checked.
 */
package app.clone;

import webplugin.PluginEntry;

import menu.MenuAction;
import R.ShortcutIconLoader;
import R.ToastUtils;

// Action that hands the plugin entry to the shortcut icon loader and shows a toast
 class ClearHistoryAction extends MenuAction
    {
        ClearHistoryAction ( PluginFragment fragment , int iconRes , boolean enabled , PluginEntry pluginEntry )
        {
            super ( iconRes , enabled ) ;
            this.owner = fragment;
            this.entry = pluginEntry;
        }
        @Override
        public void onSelected ( )
        {
            if ( PluginFragment.getPopupWindow ( owner ) != null && PluginFragment.getPopupWindow ( owner ).isShowing ( ) )
            {
                PluginFragment.getPopupWindow ( owner ).dismiss ( ) ;
            }
            ShortcutIconLoader.loadShortcutIcon(this.entry);
            ToastUtils.showToast ( 2131624006 ) ;
        }
        final PluginFragment owner;
        final PluginEntry entry;
    }
