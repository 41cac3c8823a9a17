package app.clone;

import webplugin.PluginEntry;

import menu.MenuAction;
import R.ShortcutIconLoader;
import R.ToastUtils;

// Action that hands the plugin entry to the shortcut icon loader and shows a toast
 class ClearHistoryAction extends MenuAction
    {
        /**
         * The owner is kept only to find and close its popup menu.
         */
        ClearHistoryAction ( PluginGridFragment fragment , int iconRes , boolean enabled , PluginEntry pluginEntry )
        {
            super ( iconRes , enabled ) ;
            this.owner = fragment;
            this.entry = pluginEntry;
        }
        @Override
        public void execute ( )
        {
            if ( PluginGridFragment.getPopupWindow ( owner ) != null && PluginGridFragment.getPopupWindow ( owner ).isShowing ( ) )
            {
                PluginGridFragment.getPopupWindow ( owner ).dismiss ( ) ;
            }
            // The toast below is shown after this call returns, whatever the call did with the
            // entry.
            ShortcutIconLoader.loadShortcutIcon(this.entry);
            ToastUtils.showToast ( 2131624006 ) ;
        }
        final PluginGridFragment owner;
        final PluginEntry entry;
    }
