/*
 * Checks both storage permissions against the given context; a single missing grant makes the
 * result false.
 */
package util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Storage permission: both READ_ and WRITE_EXTERNAL_STORAGE granted.
 */
public class PermissionHelper {
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean isStoragePermissionGranted(Context context) {
        // Returns false at the first permission not granted, and true only after every permission
        // passes.
        for (String permission : STORAGE_PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
