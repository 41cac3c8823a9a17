package core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.UserHandle;

import com.garralia.chromer.ac.p.AppGlobals;
import com.p.l.parcel.PInstallResult;
import com.p.l.parcel.PInstalledApkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import abi.AbiResolver;
import R.AppQuery;

/**
 * The clone registry of this host: which packages are cloned, from which APK and with which mode.
 * It is kept in app-private storage (the clone_registry preferences), so clones outlive a restart.
 */
public class ActivityHelper {
    private static ActivityHelper instance;

    public static synchronized ActivityHelper get() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    public static ActivityHelper getInstance() {
        return get();
    }

    public Context getContext() {
        return AppGlobals.getContext();
    }

    public Context getAppContext() {
        return getContext();
    }

    public Context getHostContext() {
        return getContext();
    }

    public String getHostPackageName() {
        return getContext().getPackageName();
    }

    public String getHostPackage() {
        return getHostPackageName();
    }

    public int getHostUid() {
        return Process.myUid();
    }

    /** The Android user of this process (uid / 100000, as UserHandle counts it). */
    public int getUserId() {
        return Process.myUid() / UserHandle.PER_USER_RANGE;
    }

    public boolean isReady() {
        return getContext() != null;
    }

    /** Clones run inside the host, so a remote failure is thrown, never answered by exiting. */
    public boolean shouldExitOnRemoteError() {
        return false;
    }

    /** Active clones in the order they were added. */
    public synchronized List<PInstalledApkInfo> getInstalledApks() {
        List<PInstalledApkInfo> list = new ArrayList<>();
        for (PInstalledApkInfo info : load().values()) {
            if (info.enabled) {
                list.add(info);
            }
        }
        return list;
    }

    public synchronized boolean isInstalled(String packageName) {
        PInstalledApkInfo info = load().get(packageName);
        return info != null && info.enabled;
    }

    public boolean isManagedPackage(String packageName) {
        return isInstalled(packageName);
    }

    /** An app fits this host when its primary ABI has the process's bitness. */
    public boolean isSupported(ApplicationInfo info) {
        String abi = AbiResolver.primaryCpuAbi.get(info);
        boolean is32Bit = abi != null && !abi.contains("64");
        return is32Bit == AppQuery.is32BitProcess();
    }

    /**
     * Reads the package from the APK (an installed app whose sourceDir it is, else the archive) and
     * records or updates its clone, active, with the given flags.
     */
    public synchronized PInstallResult installPackage(String apkPath, int flags) {
        PInstallResult result = new PInstallResult();
        PackageInfo pkg = readPackage(apkPath);
        if (pkg == null) {
            result.error = "cannot read " + apkPath;
            return result;
        }
        PInstalledApkInfo info = new PInstalledApkInfo();
        info.packageName = pkg.packageName;
        info.apkPath = apkPath;
        info.flags = flags;
        info.versionCode = pkg.getLongVersionCode();
        info.versionName = pkg.versionName;
        info.signature = pkg.signatures != null && pkg.signatures.length > 0 ? Integer.toHexString(pkg.signatures[0].hashCode()) : "";
        Map<String, PInstalledApkInfo> clones = load();
        clones.put(info.packageName, info);
        result.isSuccess = save(clones);
        result.packageName = pkg.packageName;
        return result;
    }

    public synchronized void setPackageState(String packageName, boolean enabled) {
        Map<String, PInstalledApkInfo> clones = load();
        PInstalledApkInfo info = clones.get(packageName);
        if (info != null) {
            info.enabled = enabled;
            save(clones);
        }
    }

    /** Drops the clone's record; keepData has nothing to keep, as no clone data is stored apart. */
    public synchronized void removeFromHistory(String packageName, boolean keepData) {
        Map<String, PInstalledApkInfo> clones = load();
        if (clones.remove(packageName) != null) {
            save(clones);
        }
    }

    /** The cloned package's launcher intent, or null when it is not cloned or has no launcher. */
    public Intent getLaunchIntent(String packageName, int userId) {
        if (!isInstalled(packageName)) {
            return null;
        }
        return getContext().getPackageManager().getLaunchIntentForPackage(packageName);
    }

    private PackageInfo readPackage(String apkPath) {
        PackageManager pm = getContext().getPackageManager();
        for (PackageInfo pkg : pm.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            if (pkg.applicationInfo != null && apkPath.equals(pkg.applicationInfo.sourceDir)) {
                return pkg;
            }
        }
        return pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
    }

    private SharedPreferences store() {
        return getContext().getSharedPreferences("clone_registry", Context.MODE_PRIVATE);
    }

    private Map<String, PInstalledApkInfo> load() {
        Map<String, PInstalledApkInfo> clones = new LinkedHashMap<>();
        try {
            JSONArray array = new JSONArray(store().getString("clones", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PInstalledApkInfo info = new PInstalledApkInfo();
                info.packageName = o.getString("pkg");
                info.apkPath = o.getString("apk");
                info.flags = o.getInt("flags");
                info.versionCode = o.getLong("versionCode");
                info.versionName = o.optString("versionName", null);
                info.signature = o.optString("signature", "");
                info.enabled = o.getBoolean("enabled");
                clones.put(info.packageName, info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clones;
    }

    private boolean save(Map<String, PInstalledApkInfo> clones) {
        try {
            JSONArray array = new JSONArray();
            for (PInstalledApkInfo info : clones.values()) {
                array.put(new JSONObject().put("pkg", info.packageName).put("apk", info.apkPath)
                        .put("flags", info.flags).put("versionCode", info.versionCode)
                        .put("versionName", info.versionName).put("signature", info.signature)
                        .put("enabled", info.enabled));
            }
            return store().edit().putString("clones", array.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
