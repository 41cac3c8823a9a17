package com.garralia.chromer.ac.p;

import android.app.Activity;
import android.content.Intent;

import app.ui.MainPagerActivity;

/**
 * A second main screen in its own document, so the page that opened it stays open beside it.
 */
public class maa extends MainPagerActivity {

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, maa.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        activity.startActivity(intent);
    }
}
