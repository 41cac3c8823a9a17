/*
 * Backs the package detail screen: bindPackage fills observable fields from the installed apk
 * info, falling back to the app info, and loadPackage starts one of two background jobs depending
 * on which lookups exist. Both jobs show a dialog through the callback and later post a
 * PackageLoadTask via runOnMain, which can rebind and then dismisses the dialog. clear drops the
 * lookups and the callback, after which finishActivity and the task's dismissal do nothing.
 */
package app.installer;

import app.clone.AppInstallPage;

import core.ActivityHelper;
import loader.ApkHelper;
import loader.HookApplication;
import model.ApkInfoItem;
import model.AppInfo;
import constants.TrackedPackages;
import R.AppQuery;
import R.BackgroundExecutor;
import R.FeedbackMailer;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Presenter for the package detail screen. finishActivity casts the callback to AppInstallPage, so
 * it must be one.
 */
public class PackageDetailPresenter {
    public final ObservableField<Drawable> appIcon;
    public final ObservableField<String> appLabel;
    private PackageCallback callback;
    private AppInfo installedPackage;
    public final ObservableBoolean hasUpdate = new ObservableBoolean(false);
    public final ObservableField<String> packageName = new ObservableField<>();
    public final ObservableField<String> signature = new ObservableField<>();
    public final ObservableField<String> versionName = new ObservableField<>();
    public ApkInfoItem packageSetting = null;

    public interface PackageCallback {
        void showInstallDialog(AppInfo info);

        void dismissInstallDialog();
    }

    static PackageCallback getCallback(PackageDetailPresenter presenter) {
        return presenter.callback;
    }

    static AppInfo getInstalledPackage(PackageDetailPresenter presenter) {
        return presenter.installedPackage;
    }

    /**
     * Reaches the hosting activity through the callback Fragment and finishes it; does nothing
     * when the callback is cleared or the fragment has no activity.
     */
    static void finishActivity(PackageDetailPresenter presenter) {
        PackageCallback callback = presenter.callback;
        if (callback != null) {
            Fragment fragment = (AppInstallPage) callback;
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }

    public PackageDetailPresenter(PackageCallback callback) {
        ObservableField<Drawable> iconField = new ObservableField<>();
        this.appIcon = iconField;
        this.appLabel = new ObservableField<>();
        this.callback = callback;
    }

    public void bindPackage(String targetPackage) {
        this.packageSetting = AppQuery.getInstalledApkInfo(targetPackage);
        // hasUpdate is true exactly when installed apk info exists, with no version comparison.
        this.hasUpdate.set(this.packageSetting != null);
        AppInfo appInfo = AppQuery.getAppInfo(targetPackage);
        this.installedPackage = appInfo;
        if (this.packageSetting == null) {
            // Without apk info the fields come from the app info instead and signature keeps its
            // old value; with neither lookup, nothing is set.
            if (appInfo != null) {
                this.appIcon.set(appInfo.getIcon());
                this.appLabel.set(this.installedPackage.getLabel());
                this.packageName.set(this.installedPackage.getPackageName());
                this.versionName.set("" + this.installedPackage.getVersionCode());
                return;
            }
            return;
        }
        this.appIcon.set(this.packageSetting.getIcon());
        this.appLabel.set(this.packageSetting.getLabel());
        this.packageName.set(this.packageSetting.getPackageName());
        this.versionName.set("" + this.packageSetting.getVersionCode());
        this.signature.set(this.packageSetting.getSignature());
    }

    public void loadPackage() {
        // First job: runs when there is app info with a PackageInfo but no installed apk info;
        // every other case takes the second job below.
        if (this.packageSetting == null && this.installedPackage != null && this.installedPackage.getPackageInfo() != null) {
            this.callback.showInstallDialog(this.installedPackage);
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Each tracked entry is looked up through getAppInfo and, when found with a
                    // PackageInfo, adds its sourceDir to the map handed to applyConfig.
                    List<String> originalPaths = TrackedPackages.getPackages();
                    LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
                    // Every path gets the same flag value, chosen once from whether the process is
                    // 32-bit.
                    int flags = AppQuery.is32BitProcess() ? 1280 : 256;
                    // Entries are keyed by sourceDir, so duplicate paths collapse into one entry,
                    // in first-seen order.
                    for (String path : originalPaths) {
                        AppInfo appInfo = AppQuery.getAppInfo(path);
                        if (appInfo != null && appInfo.getPackageInfo() != null) {
                            map.put(appInfo.getPackageInfo().applicationInfo.sourceDir, flags);
                        }
                    }
                    ApkHelper.applyConfig(map, new ApkHelper.ResultListener() {
                        @Override
                        public void onResult(String apkPath, String resultPackage, boolean finished, boolean success, String msg) {
                            // Only the last report, sent once every path is done, posts back to the
                            // main thread. It rebinds with refresh set to true, then dismisses the dialog.
                            if (finished) {
                                // The package name is read from the observable field when the
                                // report arrives, not captured when the job started.
                                String pkg = PackageDetailPresenter.this.packageName.get();
                                BackgroundExecutor.getInstance().runOnMain(new PackageLoadTask(PackageDetailPresenter.this, true, pkg));
                            }
                        }
                    });
                }
            });
            return;
        }
        // Second job: sets every tracked package's state to false, posts a non-refreshing
        // PackageLoadTask that only dismisses the dialog, then finishes the activity.
        this.callback.showInstallDialog(this.installedPackage);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Iterator<String> it = TrackedPackages.getPackages().iterator();
                while (it.hasNext()) {
                    ActivityHelper.get().setPackageState(it.next(), false);
                }
                final String packageName = PackageDetailPresenter.this.packageName.get();
                BackgroundExecutor.getInstance().runOnMain(new PackageLoadTask(PackageDetailPresenter.this, false, packageName));
                // finishActivity is invoked on the background thread after the task is posted, not
                // from within the posted task.
                PackageDetailPresenter.finishActivity(PackageDetailPresenter.this);
            }
        });
    }

    public void clear() {
        this.installedPackage = null;
        this.packageSetting = null;
        this.callback = null;
    }

    /**
     * Does nothing without app info. The subject joins a string resource, the package name and the
     * label with underscores, e.g. <resource>_com.example.app_Example; the body is whatever
     * appendDeviceInfo returns.
     */
    public void copyPackageInfo() {
        if (this.installedPackage == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(HookApplication.instance.getString(2131624022)).append("_").append(this.installedPackage.getPackageName()).append("_").append(this.installedPackage.getLabel());
        StringBuilder builder = new StringBuilder();
        FeedbackMailer.sendFeedbackEmail(sb.toString(), FeedbackMailer.appendDeviceInfo(builder.toString()));
    }
}
