/*
 * Lists and queries installed packages through the AppGlobals context's package manager.
 * getInstalledApps passes each package through a chain of filters: the system flag (with
 * chatAppPackages exempt), a secure-environment manifest property, TrackedPackages exclusions,
 * cloneAppPackages and this app's own package, a missing launch intent, and an existing ApkHelper
 * record. Only the packages that pass every filter come back as AppInfo. The static block sets
 * NONE and fills both package sets when the class loads, before any method can read them. The
 * other helpers fetch one package's record, icon or label, launch it, open its store page, or
 * report whether the process runs a 32-bit ABI.
 */
package R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garralia.chromer.ac.p.AppGlobals;
import com.p.l.parcel.PInstalledApkInfo;

import abi.AbiResolver;
import loader.ApkHelper;
import model.ApkInfoItem;
import model.AppInfo;
import constants.TrackedPackages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppQuery
{
    /**
     * Always 0; it is passed as the flags argument to package-manager and ApkHelper calls and used
     * as the empty mask in isSystemApp.
     */
    public static final int NONE;
    /**
     * Packages that isSystemApp never reports as system apps, so they stay listed even when
     * preinstalled with FLAG_SYSTEM.
     */
    private static Set<String> chatAppPackages = new HashSet<>();
    /**
     * Packages that getInstalledApps always leaves out.
     */
    private static Set<String> cloneAppPackages = new HashSet<>();
    /**
     * An empty value means the ABI is not known yet, so is32BitProcess keeps retrying the lookup
     * until it gets a non-empty value.
     */
    private static String cachedAbi = "";
    /**
     * Returns null when ApkHelper has no record for the package; otherwise it wraps the record in
     * an ApkInfoItem.
     */
    @Nullable
    public static ApkInfoItem getInstalledApkInfo(String packageName) {
        PInstalledApkInfo apkInfo = ApkHelper.getInstalledApkInfo(packageName, NONE);
        if(apkInfo != null) {
            return new ApkInfoItem(apkInfo);
        }

        return null;
    }

    /**
     * Each filter below ends with continue, so a package is added only after it passes all of them
     * in order. For example, a preinstalled com.whatsapp carrying FLAG_SYSTEM passes the first
     * test because it is in chatAppPackages, but it is still dropped if it has no launch intent or
     * ApkHelper already has it.
     */
    public static List<AppInfo> getInstalledApps(){
        List<PackageInfo> packageInfoList = AppGlobals.getContext().getPackageManager().getInstalledPackages(0);
        List<AppInfo> appInfoList = new ArrayList<>();
        for (PackageInfo pkgInfo : packageInfoList) {

            if(isSystemApp(pkgInfo.applicationInfo.flags, pkgInfo.packageName)){ continue;}


            boolean requiresSecureEnv = false;
            String packageName = pkgInfo.packageName;
            PackageManager packageManager = AppGlobals.getContext().getPackageManager();
            Context context = AppGlobals.getContext();
            // This Play services check gives the same answer for every package, yet it is repeated
            // on each loop pass.
            boolean isGoogleInstalled = false;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                isGoogleInstalled = packageInfo != null;
            } catch (PackageManager.NameNotFoundException e) {
                isGoogleInstalled = false;
            }
            try {
                int secureEnvValue = 0;
                // The property is read only on API 31 and up, and only when Play services is
                // installed. getProperty throws when the package does not declare the property,
                // and the catch turns that into false, so only a declared value of exactly 1 drops
                // the package.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isGoogleInstalled &&
                        1 == packageManager.getProperty("REQUIRE_SECURE_ENV", packageName).getInteger()) {
                    secureEnvValue = 1;
                }
                requiresSecureEnv = secureEnvValue != 0;
            }
            catch (Exception e){
                requiresSecureEnv = false;
            }
            if(requiresSecureEnv){ continue;}

            boolean isTrackedPackage = false;
            String pkgName = pkgInfo.packageName;
            HashMap<String, List<String>> trackedPackages = TrackedPackages.packageGroups;
            // These two fixed package names are always left out, whatever else is true of them.
            if(pkgName != null && (pkgName.equals(TrackedPackages.excludedPackage) || pkgName.equals("com.google.android.instantapps.supervisor")))
            {
                isTrackedPackage = true;
            }
            if(isTrackedPackage){ continue;}

            boolean isInAnotherAppSet = false;
            String pkgName2 = pkgInfo.packageName;
            // A package is dropped if either TrackedPackages.isBlocked matches it or it is in the
            // blockedPackages collection.
            if(TrackedPackages.isBlocked(pkgName2) || TrackedPackages.blockedPackages.contains(pkgName2))
            {
                isInAnotherAppSet = true;
            }
            if(isInAnotherAppSet){ continue;}


            String pkgName3 = pkgInfo.packageName;
            // Packages in cloneAppPackages, and the running app's own package, never appear in the list.
            if(cloneAppPackages.contains(pkgName3) || pkgName3.equals(AppGlobals.getContext().getPackageName())){
                continue;
            }

            boolean isLaunchable = false;
            String pkgName4 = pkgInfo.packageName;
            Intent launchIntent = AppGlobals.getContext().getPackageManager()
                    .getLaunchIntentForPackage(pkgName4);
            // Packages with no launcher entry, such as service-only or library packages, are never
            // listed.
            if(launchIntent != null)
            {
                isLaunchable = true;
            }
            if(!isLaunchable){
                continue;
            }

        // A package that ApkHelper already holds is skipped, so the result holds only packages
        // that are not yet recorded there.
        if(ApkHelper.getInstalledApkInfo(pkgInfo.packageName, NONE) != null){
        continue;
        }
            appInfoList.add(new AppInfo(pkgInfo));
        }
        return appInfoList;
    }

    /**
     * Asks for signature data along with the package record, and returns null when the package is
     * not installed.
     */
    @Nullable
    public static AppInfo getAppInfo(String packageName) {
        PackageManager pm = AppGlobals.getContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return new AppInfo(packageInfo);
        }
        catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    /**
     * Returns null when the package is not installed, so callers must handle a missing icon.
     */
    public static Drawable getAppIcon(String pkgname){
        try {
            PackageManager pm = AppGlobals.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgname, NONE);
            PackageManager packageManager = AppGlobals.getContext().getPackageManager();
            Drawable drawable = packageInfo.applicationInfo.loadIcon(packageManager);
            return drawable;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    /**
     * Returns an empty string rather than null when the package is not installed.
     */
    public static String getAppLabel(String pkgname){
        try {
            PackageManager pm = AppGlobals.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgname, NONE);
            PackageManager packageManager = AppGlobals.getContext().getPackageManager();
            String label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            return label;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return "";
        }
    }


    /**
     * The first call stores the primary ABI. A value without "64" counts as 32-bit, so
     * "armeabi-v7a" gives true and "arm64-v8a" gives false. If the ABI stays empty, the method
     * falls back to the native library path, and a path without "arm64" counts as 32-bit.
     */
    public static boolean is32BitProcess() {
        if (TextUtils.isEmpty(cachedAbi)) {
            ApplicationInfo applicationInfo = AppGlobals.getContext().getApplicationInfo();
            cachedAbi = AbiResolver.primaryCpuAbi.get(applicationInfo);
        }

        if(TextUtils.isEmpty(cachedAbi)) {
            return !AppGlobals.getContext().getApplicationInfo().nativeLibraryDir.contains("arm64");
        }
        else {
            return !cachedAbi.contains("64");
        }
    }

    /**
     * The chatAppPackages test comes first, so a listed package returns false even with
     * FLAG_SYSTEM set; any other package returns true exactly when that flag bit is set.
     */
    public static boolean isSystemApp(int flags, String pkgname) {
        if(chatAppPackages.contains(pkgname)) {
            return false;
        }

        if((flags & ApplicationInfo.FLAG_SYSTEM) != NONE) {
            return true;
        }

        return false;
    }

    /**
     * Does nothing when the package has no launch intent. NEW_TASK is needed because the start
     * goes through the application context rather than an Activity, and any failure to start shows
     * a generic "error" toast.
     */
    public static void launchApp(String packageName){
        Context context = AppGlobals.getContext();
        Intent intent =
                context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try
            {
                context.startActivity(intent);
            }
            catch (Exception ex){
                ToastUtils.showTextToast("error");
            }
        }
    }

    /**
     * A null context returns quietly, and a failed start, for example when nothing handles the
     * URL, is swallowed.
     */
    public static void openPlayStore(Context context, String pkgName)
    {
        if(context == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try
        {
            context.startActivity(intent);
        }
        catch (Exception e)
        {
        }
    }

    static{
        // The class's static initialiser runs this block before any static method, so NONE is set
        // and both sets are full before getInstalledApps or isSystemApp read them.
        NONE = 0;
        chatAppPackages.add("com.facebook.katana");
        chatAppPackages.add("com.facebook.lite");
        chatAppPackages.add("com.facebook.mlite");
        chatAppPackages.add("com.facebook.orca");
        chatAppPackages.add("com.whatsapp");
        chatAppPackages.add("com.instagram.android");
        chatAppPackages.add("jp.naver.line.android");
        // The two replace calls produce the base package name and its ".arm32" form, matching the
        // pattern of the lines below, where each clone package is paired with a 32-bit or "b32"
        // twin where one exists.
        cloneAppPackages.add("com.dualspace.cloneapp.parallelspace.privacy.arm32".replace(".arm32", ""));
        cloneAppPackages.add("com.dualspace.cloneapp.parallelspace.privacy".replace(".arm32", "") + ".arm32");
        cloneAppPackages.add("com.ludashi.dualspace");
        cloneAppPackages.add("com.ludashi.dualspace.arm32");
        cloneAppPackages.add("com.lbe.parallel.intl");
        cloneAppPackages.add("com.lbe.parallel.intl.arm32");
        cloneAppPackages.add("com.cloneapp.parallelspace.dualspace");
        cloneAppPackages.add("com.cloneapp.parallelspace.dualspace.arm32");
        cloneAppPackages.add("com.excelliance.multiaccounts");
        cloneAppPackages.add("com.excelliance.multiaccounts.b32");
        cloneAppPackages.add("com.excean.parallelspace");
        cloneAppPackages.add("com.excean.parallelspace.b32");
        cloneAppPackages.add("com.polestar.super.clone");
        cloneAppPackages.add("com.matey.robot");
        cloneAppPackages.add("com.matey.robot.arm32");
    }

}
