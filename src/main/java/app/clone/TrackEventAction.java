/*
 * A menu entry that closes the popup and sends a feedback email. The subject joins a fixed string,
 * the package name and the version name with underscores, for example ending in
 * "_com.example.app_1.2". The body is an empty string with device info appended by FeedbackMailer.
 */
package app.clone;

import menu.MenuAction;
import model.ApkInfoItem;

// Action to send feedback about the app
 class TrackEventAction extends MenuAction
    {
       TrackEventAction ( AppGridFragment fragment , int iconRes , boolean enabled , ApkInfoItem apkItem )
        {
            super ( iconRes , enabled ) ;
            this.host = fragment;
            this.item = apkItem;
        }
        @Override
        public void onSelected ( )
        {
            if ( AppGridFragment.getPopupWindow ( this.host ) != null && AppGridFragment.getPopupWindow ( this.host ).isShowing ( ) )
            {
                AppGridFragment.getPopupWindow ( this.host ).dismiss ( ) ;
            }
            R.FeedbackMailer.sendFeedbackEmail(this.host.getString(2131624022) + "_" + this.item.getPackageName() + "_" + this.item.getVersionName(), R.FeedbackMailer.appendDeviceInfo(""));
        }
        final AppGridFragment host;
        final ApkInfoItem item;
    }
