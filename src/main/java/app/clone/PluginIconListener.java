package app.clone;

import android.view.ViewGroup;

import app.ads2.AdListener;
import app.ads2.AdManager;

// Listener for plugin icon ad load
 class PluginIconListener extends AdListener
    {
        PluginIconListener ( PluginFragment fragment , ViewGroup group )
        {
            super ( ) ;
            this.owner = fragment;
            this.container = group;
        }
        @Override
        public void onAdLoaded ( String placement )
        {
            // When owner.getActivity() is null, destroyed or finishing, the loaded ad is dropped and not
            // shown.
            if ( owner.getActivity ( ) == null || owner.getActivity ( ).isDestroyed ( ) || owner.getActivity ( ).isFinishing ( ) )
            {

            }
            else
            {
                // Clears the container first so the ad replaces earlier content instead of
                // stacking under it.
                container.removeAllViews ( ) ;
                AdManager.getInstance ( ).show ( "SPACE_MAIN_WEB_PLUGIN_ICON" , owner.getActivity ( ) , container , null ) ;
            }
        }
        final PluginFragment owner;
        final ViewGroup container;
    }
