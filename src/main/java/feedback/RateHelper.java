package feedback;

import android.app.Activity;

import R.AppQuery;

public class RateHelper {

    /**
     * Opens this app's page in the store.
     */
    public static void openRatingPage(Activity activity) {
        AppQuery.openPlayStore(activity, activity.getPackageName());
    }
}
