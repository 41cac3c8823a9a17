/*
 * Builds the app list for AddAppDialog off the main thread and hands it to showResults, which
 * posts it to the main thread. In DEFAULT_MODE the list comes straight from AppQuery. In any other
 * mode it is built from the package manager, leaving out system apps and any package in the stored
 * "app_like_set" set.
 */
package app.clone;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garralia.chromer.ac.p.AppGlobals;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.AppInfo;
import R.AppQuery;

class AppListLoader implements java.lang.Runnable {



    final AddAppDialog dialog;

    AppListLoader(AddAppDialog dialog){
        this.dialog=dialog;
    }


    @Override
    public void run() {
        if(AddAppDialog.getType(dialog)==AddAppDialog.DEFAULT_MODE){
            List<AppInfo> list=AppQuery.getInstalledApps();
            app.clone.AddAppDialog.showResults(dialog,list);
        }
        else{
            // Flag 0 asks for basic package info only.
            PackageManager pm=AppGlobals.getContext().getPackageManager();
            List<PackageInfo> installedPackages=pm.getInstalledPackages(0);
            List<AppInfo> list=new ArrayList<>();
            // Read from the default MMKV store. A missing key yields an empty set, so nothing is
            // excluded.
            Set<String> ignoredPackages=MMKV.defaultMMKV().getStringSet("app_like_set",new HashSet<String>());
            for(PackageInfo packageInfo:installedPackages){
                ApplicationInfo appInfo=packageInfo.applicationInfo;
                // System apps are skipped first; only the remaining apps are checked against the
                // excluded set.
                if(AppQuery.isSystemApp(appInfo.flags,packageInfo.packageName)){
                }
                else if(ignoredPackages.contains(packageInfo.packageName)){
                }
                else {
                    AppInfo app=new AppInfo(packageInfo);
                    list.add(app);
                }
            }
            app.clone.AddAppDialog.showResults(dialog,list);
        }
    }
}
