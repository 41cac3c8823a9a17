/*
 * The same flow as the app-info entry, but it starts fda: it closes the grid popup, then launches
 * fda from the host activity with the item's package name under "pkg" and its label under "label".
 * AppGridFragment adds this entry to the menu only when PromoLinks reports a link for the package.
 */
package app.clone;

import com.garralia.chromer.ac.p.fda;

import menu.MenuAction;
import model.ApkInfoItem;

// Action to open another page for the app with its package and label
 class OpenSettingsAction extends MenuAction
    {
        OpenSettingsAction ( AppGridFragment fragment , int iconRes , boolean enabled , ApkInfoItem apkItem )
        {
            super ( iconRes , enabled ) ;
            this.host = fragment;
            this.item = apkItem;
        }
        @Override
        public void onSelected ( )
        {
            // The popup is closed first, so it does not stay over the grid while fda is in front.
            if ( AppGridFragment.getPopupWindow ( this.host ) != null && AppGridFragment.getPopupWindow ( this.host ).isShowing ( ) )
            {
                AppGridFragment.getPopupWindow ( this.host ).dismiss ( ) ;
            }
            androidx.fragment.app.Fragment host = this.host;
            ApkInfoItem item = this.item;
            // Needs host.getActivity() to be non-null here; there is no check before startActivity.
            android.app.Activity activity = host.getActivity();
            android.os.Bundle extras = new android.os.Bundle();
            // A null package name or label is stored as a null string extra.
            extras.putString("pkg", item.getPackageName());
            extras.putString("label", item.getLabel());
            int code = fda.REQUEST_CODE;
            android.content.Intent intent = new android.content.Intent(activity, fda.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
        }
        final AppGridFragment host;
        final ApkInfoItem item;
    }
