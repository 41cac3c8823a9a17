/*
 * Runs in the background after the user confirms apps in AddAppDialog. It maps each app's APK path
 * to one mode value and hands the map to ApkHelper.applyConfig. For each successful result it
 * looks up the install info and posts it to the page's grid. When a result is marked finished, it
 * posts a dismissal of the page's install dialog.
 */
package app.clone;

import com.p.l.parcel.PInstalledApkInfo;

import java.util.LinkedHashMap;
import java.util.List;

import loader.ApkHelper;
import model.AppInfo;
import R.AppQuery;
import R.BackgroundExecutor;

class CloneTask implements java.lang.Runnable {



    CloneTask(AppGridFragment page, List<AppInfo> apps){
        this.page=page;
        this.apps=apps;
    }

    final AppGridFragment page;
    final List<AppInfo> apps;

    @Override
    public void run() {
        // LinkedHashMap keeps selection order. Two apps with the same sourceDir collapse into one
        // entry.
        LinkedHashMap<String, Integer> paths = new LinkedHashMap<>();
        int mode = 0;
        // One of two fixed values, chosen only by process bitness, is used for every path.
        if (AppQuery.is32BitProcess()) {
            mode = 1408;
        } else {
            mode = 384;
        }

        for (AppInfo app : apps) {
            String sourceDir = app.getPackageInfo().applicationInfo.sourceDir;
            paths.put(sourceDir, mode);
        }
        ApkHelper.applyConfig(paths, new ApkHelper.ResultListener() {
                @Override
                public void onResult(String path, String pkg, boolean finished, boolean success, String msg) {
                    // A null info for pkg still posts an InstalledAppAdder, which then adds
                    // nothing.
                    if (success) {
                        PInstalledApkInfo info = ApkHelper.getInstalledApkInfo(pkg, 0);
                        BackgroundExecutor.getInstance().runOnMain(new app.clone.InstalledAppAdder(page,info));
                    }
                    // finished and success are independent, so one result can both add an app and
                    // close the dialog.
                    if (finished) {
                        // Posted to the main thread, so it runs after the dialog has been added.
                        BackgroundExecutor.getInstance().runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                app.clone.AppGridFragment.dismissDialog(page);
                            }
                        });
                    }
                }
            });
    }
}
