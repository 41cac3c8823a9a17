package app.ui;

import android.app.Activity;

/**
 * Owner of PackageClickListener rows; the listener reads its click count.
 */
class AppListActivity extends Activity {
    private int clickCount;

    static int getClickCount(AppListActivity activity) {
        return activity.clickCount;
    }
}
