/*
 * A menu entry that removes one app: it closes the popup, queues RemoveItemRunnable with the
 * item's package on the background executor, then removes the grid cell at the stored position
 * straight away. It does not wait for the background task.
 */
package app.clone;

import menu.MenuAction;
import model.ApkInfoItem;
import R.BackgroundExecutor;

// Action that removes the app in the background and drops it from the grid
 class BackgroundTaskAction extends MenuAction
    {
        BackgroundTaskAction ( AppGridFragment fragment , int iconRes , boolean enabled , ApkInfoItem apkItem , int position )
        {
            super ( iconRes , enabled ) ;
            this.host = fragment;
            this.item = apkItem;
            this.position = position;
        }
        @Override
        public void onSelected ( )
        {
            if ( AppGridFragment.getPopupWindow ( this.host ) != null && AppGridFragment.getPopupWindow ( this.host ).isShowing ( ) )
            {
                AppGridFragment.getPopupWindow ( this.host ).dismiss ( ) ;
            }
            AppGridFragment host = this.host;
            String pkg = item.getPackageName ( ) ;
            // Only the package name is passed to the runnable, so the background removal does not
            // depend on the item or its view.
            BackgroundExecutor.getInstance ( ).execute ( new RemoveItemRunnable ( host , pkg ) ) ;
            AppGridFragment.getAdapter ( this.host ).removeItem ( this.position ) ;
        }
        final AppGridFragment host;
        final ApkInfoItem item;
        final int position;
    }
