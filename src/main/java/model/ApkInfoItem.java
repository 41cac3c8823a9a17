/*
 * Wraps one clone, or null for the grid's "add" cell. Version, signature and flags come straight
 * from the clone's record. The icon and label are resolved through PackageManager: first from the
 * device's installed copy of the package, else by parsing the clone's own APK file.
 */
package model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.garralia.chromer.ac.p.AppGlobals;
import com.p.l.parcel.PInstalledApkInfo;

/**
 * A cell of the clone grid: a clone, or the "add" cell when built from null.
 */
public class ApkInfoItem {
    private final PInstalledApkInfo info;
    public boolean isAddEntry;

    public ApkInfoItem(PInstalledApkInfo info) {
        this.info = info;
        // Only the null case marks the add cell; the flag is public and can be changed later.
        this.isAddEntry = info == null;
    }

    public String getPackageName() {
        // Of the record getters, only this one tolerates the add cell; the others read info
        // directly and need a clone.
        return info == null ? null : info.packageName;
    }

    public String getVersionName() {
        return info.versionName;
    }

    public long getVersionCode() {
        return info.versionCode;
    }

    public String getSignature() {
        return info.signature;
    }

    public int getFlags() {
        return info.flags;
    }

    public Drawable getIcon() {
        ApplicationInfo app = application();
        // null when neither the installed package nor the APK can be read.
        return app == null ? null : app.loadIcon(AppGlobals.getContext().getPackageManager());
    }

    public String getLabel() {
        ApplicationInfo app = application();
        return app == null ? null : app.loadLabel(AppGlobals.getContext().getPackageManager()).toString();
    }

    /** The device's copy of the cloned package, else the app as read from the clone's APK. */
    private ApplicationInfo application() {
        if (info == null) {
            return null;
        }
        PackageManager pm = AppGlobals.getContext().getPackageManager();
        try {
            // The installed copy is preferred; NameNotFoundException means the package is present
            // only as a clone.
            return pm.getApplicationInfo(info.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo archive = pm.getPackageArchiveInfo(info.apkPath, 0);
            if (archive == null) {
                // getPackageArchiveInfo gives null when the file is missing or can't be parsed.
                return null;
            }
            // Archive info has no source paths set, and loadIcon and loadLabel read resources
            // through them, so both point at the APK.
            archive.applicationInfo.sourceDir = info.apkPath;
            archive.applicationInfo.publicSourceDir = info.apkPath;
            return archive.applicationInfo;
        }
    }
}
