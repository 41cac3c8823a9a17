package com.garralia.chromer.ac.p;

import android.app.Activity;
import android.content.Intent;

import app.ui.MainPagerActivity;

public class NavigationHelper {

    /**
     * Opens the main screen and closes the caller.
     */
    public static void goToMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainPagerActivity.class));
        activity.finish();
    }
}
