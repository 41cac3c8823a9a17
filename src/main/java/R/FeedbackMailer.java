/*
 * Builds feedback emails. appendDeviceInfo adds the device model, Android release and app label
 * with version name to a message, and sendFeedbackEmail opens a mail app with a fixed recipient,
 * the given subject and the text after a greeting line.
 */
package R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.garralia.chromer.ac.p.AppGlobals;

import util.DisplayUtils;

public class FeedbackMailer {

    public static void sendFeedbackEmail(String subject, String text) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = AppGlobals.getContext();
        // ACTION_SENDTO with a bare "mailto:" URI matches only email apps, and the recipient comes
        // from EXTRA_EMAIL.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                "Hi:" + "\n\n\n\n\n" + text);

        // If no mail app can take the intent, the method does nothing and the caller is not told.
        // NEW_TASK above is needed because the start goes through the application context.
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailIntent);
        }
    }

    /**
     * Each piece goes on its own line and only when non-empty. For example, "Bug" on a device with
     * model M, release 14 and app label L at version 1.2 becomes "Bug\nM\n14\nL_1.2".
     */
    public static String appendDeviceInfo(String text) {
        int none = DisplayUtils.NONE;

        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            text = text + "\n" + model;
        }

        String version = Build.VERSION.RELEASE;
        if(!TextUtils.isEmpty(version)){
            text = text + "\n" + version;
        }
        String appName = AppQuery.getAppLabel(AppGlobals.getContext().getPackageName());

        Context context = AppGlobals.getContext();
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(versionName)){
            text = text + "\n" + appName + "_" + versionName;
        }

        return text;
    }

}
