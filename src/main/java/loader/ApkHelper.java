package loader;

import com.p.l.parcel.PInstallResult;
import com.p.l.parcel.PInstalledApkInfo;

import java.util.Map;

import core.ActivityHelper;

/**
 * Clones APKs into the registry of ActivityHelper and looks clones up there.
 */
public class ApkHelper {

    /**
     * Called once per APK (finished false), then once more with finished true and no path. It runs
     * on the caller's thread.
     */
    public interface ResultListener {
        void onResult(String apkPath, String pkg, boolean finished, boolean success, String msg);
    }

    /** The active clone of the package, or null. */
    public static PInstalledApkInfo getInstalledApkInfo(String packageName, int userId) {
        for (PInstalledApkInfo info : ActivityHelper.get().getInstalledApks()) {
            if (info.packageName.equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    /** Clones each APK path with its mode flags, in the map's order. */
    public static void applyConfig(Map<String, Integer> apks, ResultListener listener) {
        for (Map.Entry<String, Integer> apk : apks.entrySet()) {
            PInstallResult result = ActivityHelper.get().installPackage(apk.getKey(), apk.getValue());
            listener.onResult(apk.getKey(), result.packageName, false, result.isSuccess, result.error);
        }
        listener.onResult(null, null, true, false, null);
    }
}
