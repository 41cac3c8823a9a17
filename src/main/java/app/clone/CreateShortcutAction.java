/*
 * Builds a launcher shortcut for one app item. It draws the app icon onto a background bitmap with
 * a badge in the bottom-right corner. On Android 8.0 and later it pins the shortcut through
 * ShortcutManager; on older versions it broadcasts the legacy install intent. Both paths launch
 * spa with the same extras, carrying the package name and the built shortcut name. Nothing happens
 * when there is no context or icon, or when drawing fails; otherwise a toast follows the request.
 */
package app.clone;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;

import com.garralia.chromer.ac.p.spa;

import java.util.List;

import menu.MenuAction;
import model.ApkInfoItem;

// Action to create home screen shortcut
 class CreateShortcutAction extends MenuAction
    {
        CreateShortcutAction ( AppGridFragment fragment , int iconRes , ApkInfoItem apkItem )
        {
            super ( iconRes ) ;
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
            androidx.fragment.app.Fragment host = this.host;
            ApkInfoItem item = this.item;
            android.content.Context context = host.getContext();
            android.graphics.drawable.Drawable icon  = item.getIcon ( ) ;
            String pkg = item.getPackageName ( ) ;
            String label = item.getLabel ( ) ;

            // Skipped entirely when the fragment has no context or the item has no icon.
            if ( context != null && icon != null )
            {
                android.graphics.drawable.Drawable iconDrawable  = item.getIcon ( ) ;
                android.graphics.Bitmap shortcutBitmap  = null ;

                // Any exception while decoding or drawing is printed and leaves shortcutBitmap
                // null, which skips the shortcut and the toast below.
                try
                {
                    android.graphics.Bitmap iconBitmap  = R.IconLoader.toBitmap ( iconDrawable ) ;
                    android.graphics.Bitmap background  = android.graphics.BitmapFactory.decodeResource ( context.getResources ( ) , 2131165402 ) ;
                    // The output takes the background's size, so that resource decides the final
                    // shortcut bitmap size.
                    android.graphics.Bitmap composed  = android.graphics.Bitmap.createBitmap ( background.getWidth ( ) , background.getHeight ( ) , Bitmap.Config.ARGB_8888 ) ;
                    android.graphics.Bitmap badge  = android.graphics.BitmapFactory.decodeResource ( context.getResources ( ) , 2131165403 ) ;

                    android.graphics.Canvas canvas = new android.graphics.Canvas ( composed ) ;
                    android.graphics.Paint paint  = new android.graphics.Paint ( ) ;

                    canvas.drawBitmap ( background , 0.0F , 0.0F , paint ) ;

                    // Integer division: if dp(9) returns 27, padding is 13, so on a 144x144
                    // background the icon rectangle below becomes (13,13,131,131).
                    int padding  = util.DisplayUtils.dp ( 9 )  / 2 ;

                    android.graphics.Rect src = new android.graphics.Rect ( 0 , 0 , iconBitmap.getWidth ( ) , iconBitmap.getHeight ( ) ) ;
                    // The whole source icon is scaled into this inset rectangle, whatever its own
                    // size.
                    android.graphics.Rect dst = new android.graphics.Rect ( padding , padding , background.getWidth ( ) - padding , background.getHeight ( ) - padding ) ;

                    canvas.drawBitmap ( iconBitmap , src , dst , paint ) ;

                    // Placed flush with the bottom-right corner: with a 144-wide background and a
                    // 48-wide badge it starts at x 96.
                    canvas.drawBitmap ( badge , background.getWidth ( ) - badge.getWidth ( ) , background.getHeight ( ) - badge.getHeight ( ) , new android.graphics.Paint ( ) ) ;

                    shortcutBitmap = composed;
                }
                catch ( java.lang.Exception e )
                {
                    e.printStackTrace ( ) ;
                }

                if ( shortcutBitmap != null )
                {
                    // The visible name is built from the "p:" prefix and the label, while the id
                    // below uses the package name; only the id is compared with existing pinned
                    // shortcuts.
                    String shortcutName = util.PathUtils.concat ( "p:" , label ) ;

                    // N_MR1 is API 25, so this branch runs on API 26 and above, where pin requests
                    // replace the broadcast.
                    if ( android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1 )
                    {
                        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService ( "shortcut" ) ;
                        boolean pinSupported = shortcutManager.isRequestPinShortcutSupported ( ) ;

                        // When the launcher does not support pin requests, no shortcut is created,
                        // but the toast below is still shown.
                        if ( pinSupported )
                        {
                            List<ShortcutInfo> pinnedShortcuts  = shortcutManager.getPinnedShortcuts ( ) ;
                            String shortcutId = util.PathUtils.concat ( "p:" , pkg ) ;
                            boolean alreadyPinned  = false ;
                            // Scans the pinned shortcuts for one with the same id; the flag can
                            // only change from false to true.
                            for ( int i = 0 ; i < pinnedShortcuts.size ( ) ; i ++ )
                            {
                                for ( ShortcutInfo shortcut : pinnedShortcuts)
                                {
                                    if (android.text.TextUtils.equals(shortcutId, shortcut.getId())) {
                                        alreadyPinned = true;
                                        break;
                                    }
                                }
                            }
                            int initialOffset = app.ui.SplashActivity.INITIAL_OFFSET ;
                            Intent launchIntent = new Intent ( context , spa.class ) ;

                            launchIntent.setAction ( "android.intent.action.MAIN" ) ;
                            launchIntent.addFlags ( Intent.FLAG_ACTIVITY_CLEAR_TASK ) ;
                            launchIntent.addFlags ( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS ) ;
                            // The extras are user 0, the shortcut name and the package name as the
                            // model argument; the legacy branch builds the same set, so any change
                            // must be made in both places.
                            launchIntent.putExtra ( "KEY_USER" , 0 ) ;
                            launchIntent.putExtra ( "KEY_APP_NAME" , shortcutName ) ;
                            launchIntent.putExtra ( "MODEL_ARGUMENT" , pkg ) ;

                            android.content.pm.ShortcutInfo shortcutInfo = new android.content.pm.ShortcutInfo.Builder ( context , shortcutId ).setIcon ( android.graphics.drawable.Icon.createWithBitmap ( shortcutBitmap ) ).setShortLabel ( shortcutName ).setIntent ( launchIntent ).build ( ) ;

                            // An existing pin is re-enabled and updated in place, so the icon and
                            // label refresh without a second pin prompt.
                            if ( alreadyPinned )
                            {
                                java.util.List<String> ids  = new java.util.ArrayList<> ( ) ;

                                ids.add ( shortcutId ) ;
                                shortcutManager.enableShortcuts ( ids ) ;

                                java.util.List<ShortcutInfo> infos  = new java.util.ArrayList<> ( ) ;

                                infos.add ( shortcutInfo ) ;
                                shortcutManager.updateShortcuts ( infos ) ;
                            }
                            else
                            {
                                // With a null callback, nothing reports back whether the user
                                // accepts or declines.
                                shortcutManager.requestPinShortcut ( shortcutInfo , null ) ;
                            }
                        }
                    }
                    else
                    {
                        Intent installIntent = new Intent ( "com.android.launcher.action.INSTALL_SHORTCUT" ) ;

                        // In the legacy path, duplicate false asks the launcher not to add a
                        // second copy, and the icon bitmap travels inside the broadcast itself.
                        installIntent.putExtra ( "duplicate" , false ) ;
                        installIntent.putExtra ( "android.intent.extra.shortcut.NAME" , shortcutName ) ;
                        installIntent.putExtra ( "android.intent.extra.shortcut.ICON" , shortcutBitmap ) ;

                        int initialOffset = app.ui.SplashActivity.INITIAL_OFFSET ;
                        Intent launchIntent  = new Intent ( context , spa.class ) ;

                        launchIntent.setAction ( "android.intent.action.MAIN" ) ;
                        launchIntent.addFlags ( Intent.FLAG_ACTIVITY_CLEAR_TASK ) ;
                        launchIntent.addFlags ( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS ) ;
                        launchIntent.putExtra ( "KEY_USER" , 0 ) ;
                        launchIntent.putExtra ( "KEY_APP_NAME" , shortcutName ) ;
                        launchIntent.putExtra ( "MODEL_ARGUMENT" , pkg ) ;

                        installIntent.putExtra ( "android.intent.extra.shortcut.INTENT" , launchIntent ) ;
                        context.sendBroadcast ( installIntent ) ;
                    }
                    // Shown on both branches once a bitmap exists, after the request has been
                    // made.
                    R.ToastUtils.showCustomToast ( 2131165347 , -1 ) ;
                }
            }
        }
        final AppGridFragment host;
        final ApkInfoItem item;
    }
