package util;

import android.content.res.Resources;

/**
 * dp to pixel conversion at the screen's density.
 */
public class DisplayUtils {
    public static final int NONE = 0;

    /** For example dpToPx(9) is 27 at density 3. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }
}
