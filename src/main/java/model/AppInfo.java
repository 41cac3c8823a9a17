/*
 * Wraps one installed package and works out whether it runs 32-bit code. The label is loaded once
 * and cached, while the icon is loaded again on each call. equals and hashCode use the package
 * name alone, so a set or map holds at most one AppInfo per package, whatever PackageInfo each
 * came from.
 */
package model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.garralia.chromer.ac.p.AppGlobals;

import abi.AbiResolver;

/**
 * An app installed on the device. Two AppInfo are equal when they name the same package.
 */
public class AppInfo {
    private final PackageInfo packageInfo;
    private String label;
    /** True when the app's primary ABI is a 32-bit one (armeabi, armeabi-v7a, x86). */
    public boolean is32Bit;

    public AppInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        String abi = AbiResolver.primaryCpuAbi.get(packageInfo.applicationInfo);
        // Example: "arm64-v8a" and "x86_64" contain "64", so they are false, while "armeabi-v7a"
        // and "x86" are true. An app with no primary ABI, which returns null, counts as false.
        this.is32Bit = abi != null && !abi.contains("64");
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public String getPackageName() {
        return packageInfo.packageName;
    }

    public String getLabel() {
        // Cached after the first load; the label is not reloaded if the app changes.
        if (label == null) {
            label = packageInfo.applicationInfo.loadLabel(pm()).toString();
        }
        return label;
    }

    public Drawable getIcon() {
        return packageInfo.applicationInfo.loadIcon(pm());
    }

    public long getVersionCode() {
        // getLongVersionCode is available only from API 28.
        return packageInfo.getLongVersionCode();
    }

    private static PackageManager pm() {
        return AppGlobals.getContext().getPackageManager();
    }

    @Override
    public boolean equals(Object o) {
        // A subclass instance can equal an AppInfo, since instanceof accepts subclasses.
        return o instanceof AppInfo && getPackageName().equals(((AppInfo) o).getPackageName());
    }

    @Override
    public int hashCode() {
        return getPackageName().hashCode();
    }
}
