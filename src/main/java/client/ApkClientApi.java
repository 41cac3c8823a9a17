package client;

import android.os.Binder;

import app.system.AppContext;

/**
 * What the hosted package of this process knows about itself and its callers.
 */
public class ApkClientApi {
    private static final ApkClientApi instance = new ApkClientApi();

    public static ApkClientApi get() {
        return instance;
    }

    public static ApkClientApi getInstance() {
        return instance;
    }

    public static String getCurrentPackage() {
        return AppContext.getPackageName();
    }

    public String getAppPackage() {
        return AppContext.getPackageName();
    }

    /**
     * The hosted package making calls from this process; empty before a clone runs here.
     */
    public String getCallingPackage() {
        String pkg = AppContext.getPackageName();
        return pkg == null ? "" : pkg;
    }

    public int getCallingUid() {
        return Binder.getCallingUid();
    }
}
