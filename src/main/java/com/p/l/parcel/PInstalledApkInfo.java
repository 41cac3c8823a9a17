package com.p.l.parcel;

/**
 * One clone in the registry: the package, the APK it was cloned from and the mode flags it was
 * cloned with. An inactive clone is kept but not reported as installed.
 */
public class PInstalledApkInfo {
    public String packageName;
    public String apkPath;
    public int flags;
    public long versionCode;
    public String versionName;
    public String signature;
    public boolean enabled = true;
}
