package com.garralia.chromer.ac.p;

import android.app.Application;
import android.content.Context;

public class AppGlobals {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }
}
