/*
 * A menu entry that closes the grid popup and then starts the da activity from the host fragment's
 * activity. It passes the item's package name under "pkg" and its label under "label". The launch
 * uses plain startActivity, so no result comes back to the fragment.
 */
package app.clone;

import com.garralia.chromer.ac.p.da;

import menu.MenuAction;
import model.ApkInfoItem;

// Action to open a page for the app with its package and label
 class OpenAppInfoAction extends MenuAction
    {
        OpenAppInfoAction ( AppGridFragment fragment , int iconRes , ApkInfoItem apkItem , int position )
        {
            super ( iconRes ) ;
            this.host = fragment;
            this.item = apkItem;
        }
        @Override
        public void onSelected ( )
        {
            // The popup is closed before the launch, so it is not left open over the grid.
            if ( AppGridFragment.getPopupWindow ( this.host ) != null && AppGridFragment.getPopupWindow ( this.host ).isShowing ( ) )
            {
                AppGridFragment.getPopupWindow ( this.host ).dismiss ( ) ;
            }
            androidx.fragment.app.Fragment host = this.host;
            ApkInfoItem item = this.item;
            // Needs host.getActivity() to be non-null here; there is no check before startActivity.
            android.app.Activity activity = host.getActivity();
            android.os.Bundle extras = new android.os.Bundle();
            // Both extras are plain strings; a null package name or label is stored as null rather
            // than skipped.
            extras.putString("pkg", item.getPackageName());
            extras.putString("label", item.getLabel());
            int code = da.REQUEST_CODE;
            android.content.Intent intent = new android.content.Intent(activity, da.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
        }
        final AppGridFragment host;
        final ApkInfoItem item;
    }
