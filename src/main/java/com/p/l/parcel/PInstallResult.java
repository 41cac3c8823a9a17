package com.p.l.parcel;

/**
 * Outcome of one install: the package read from the APK (null when unreadable) and whether it was
 * recorded.
 */
public class PInstallResult {
    public boolean isSuccess;
    public String packageName;
    public String error;
}
