/*
 * Checks whether one fixed package is installed. If it is, the method returns false and leaves the
 * container alone. If not, it replaces the container's children with an inflated warning layout,
 * makes a tap on that layout open the package's Play Store page, and returns true.
 */
package R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garralia.chromer.ac.p.AppGlobals;

public class CloneWarningView {

    public static Boolean showCloneWarning(Context context, ViewGroup containerView) {
        int none = AppQuery.NONE;
        String packageName = "com.chat.encryption.protect.cipherchat";
        boolean isInstalled = false;
        Context appContext = AppGlobals.getContext();
        try{
            if(appContext.getPackageManager().getPackageInfo(packageName, 0) != null){
                isInstalled=true;
            }
        }catch (PackageManager.NameNotFoundException ex){
            isInstalled=false;
        }
        // This returns before removeAllViews, so an installed package leaves whatever the
        // container already showed.
        if (isInstalled) {
            return false;
        }
        containerView.removeAllViews();
        // Inflating with a null parent drops the layout root's own layout parameters; addView then
        // gives it the container's default ones.
        View warningView = LayoutInflater.from(context).inflate(2131427425, null);
        containerView.addView(warningView);

        warningView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context target = context;
                int none1 = AppQuery.NONE;
                // The captured context is checked at tap time, and a failed start, such as no app
                // handling the URL, is silently swallowed.
                if (target != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.chat.encryption.protect.cipherchat&referrer=clone_32"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        target.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });

        return true;
    }
}
