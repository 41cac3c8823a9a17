/*
 * Holds a fixed map from package names to link URLs. hasPromoLink reports a link only on Android
 * 10 and later, and openPromoLink opens the mapped URL with whatever handles ACTION_VIEW. Callers
 * should check hasPromoLink first, since a package with no entry hands null to Uri.parse.
 */
package R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class PromoLinks {
    public static final int NONE;
    private static Map<String, String> urlMap = new HashMap<>();

    static {
        NONE = 0;
        urlMap.put("com.tencent.ig", "https://files.example/shared/view");
    }

    public static boolean hasPromoLink(String packageName) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && urlMap.get(packageName) != null;
    }

    public static void openPromoLink(Context context, String packageName) {
        Uri uri = Uri.parse(urlMap.get(packageName));
        Intent chromeIntent = new Intent(Intent.ACTION_VIEW, uri);
        chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(chromeIntent);
        }
        catch (Exception e)
        {
            // A failed start is printed and swallowed, so the caller sees no error.
            e.printStackTrace();
        }
    }
}
