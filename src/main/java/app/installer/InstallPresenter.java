/*
 * Drives the install screen: bindPackage looks up a package and fills the observable fields the
 * view binds to, and install reinstalls it in the background. The two lookups from bindPackage are
 * kept in fields that install reads, so bindPackage must run before install does anything. When
 * the background install ends, an InstallTask posted via runOnMain rebinds on success and hides
 * the dialog the callback showed. reset drops the lookups and the callback, after which install
 * returns early and a pending task skips hiding the dialog.
 */
package app.installer;

import core.ActivityHelper;
import model.ApkInfoItem;
import model.AppInfo;
import abi.AbiResolver;
import R.AppQuery;
import R.BackgroundExecutor;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.p.l.parcel.PInstallResult;

/**
 * Presenter for the plugin install screen.
 */
public class InstallPresenter {
    public final ObservableField<Drawable> appIcon;
    public final ObservableField<String> appLabel;
    private InstallCallback callback;
    public final ObservableBoolean canUpdate;
    public final ObservableField<String> packageName;
    public final ObservableField<String> signature = new ObservableField<>();
    private ApkInfoItem packageSetting = null;
    private AppInfo installedPackage = null;
    public final ObservableField<String> versionName = new ObservableField<>();
    public final ObservableField<String> abi = new ObservableField<>();

    public interface InstallCallback {
        void showInstallDialog(AppInfo appInfo);

        void hideInstallDialog();
    }

    /**
     * Static accessors let InstallTask, in the same package, read private state; the callback may
     * be null after reset.
     */
    static InstallCallback getCallback(InstallPresenter installPresenter) {
        return installPresenter.callback;
    }

    static ApkInfoItem getPackageSetting(InstallPresenter installPresenter) {
        return installPresenter.packageSetting;
    }

    static AppInfo getInstalledPackage(InstallPresenter installPresenter) {
        return installPresenter.installedPackage;
    }

    public InstallPresenter(InstallCallback callback) {
        ObservableField<Drawable> iconField = new ObservableField<>();
        this.appIcon = iconField;
        this.appLabel = new ObservableField<>();
        this.packageName = new ObservableField<>();
        ObservableBoolean observableBoolean = new ObservableBoolean();
        this.canUpdate = observableBoolean;
        this.callback = callback;
    }

    /**
     * Both lookups are read fresh on each call. When there is no installed apk info, only
     * canUpdate is cleared and the other fields keep their previous values.
     */
    public void bindPackage(String targetPackage) {
        this.packageSetting = AppQuery.getInstalledApkInfo(targetPackage);
        this.installedPackage = AppQuery.getAppInfo(targetPackage);
        if (this.packageSetting == null) {
            this.canUpdate.set(false);
            return;
        }
        this.appIcon.set(this.packageSetting.getIcon());
        this.appLabel.set(this.packageSetting.getLabel());
        this.packageName.set(this.packageSetting.getPackageName());
        // String concatenation turns the int version code into decimal text, so 42 is shown as
        // "42".
        this.versionName.set("" + this.packageSetting.getVersionCode());
        this.signature.set(this.packageSetting.getSignature());
        // An update is offered only when the app info has a higher version code than the installed
        // apk info and ActivityHelper reports the package as installed; e.g. 3 against 5 with it
        // installed sets true, while equal codes set false.
        if (this.installedPackage != null && this.packageSetting.getVersionCode() < this.installedPackage.getVersionCode()) {
            String packageName = this.installedPackage.getPackageName();
            boolean installed = ActivityHelper.get().isInstalled(packageName);
            if (installed) {
                this.canUpdate.set(true);
            } else {
                this.canUpdate.set(false);
            }
        } else {
            this.canUpdate.set(false);
        }
        PackageInfo packageInfo = this.installedPackage != null ? this.installedPackage.getPackageInfo() : null;
        if (packageInfo != null) {
            try {
                // A reflection failure reading primaryCpuAbi is printed and leaves abi unchanged,
                // so the rest of the binding still stands.
                String abi = AbiResolver.primaryCpuAbi.get(packageInfo.applicationInfo);
                this.abi.set("Abi: " + abi);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void install() {
        // Needs both lookups and a PackageInfo, because the background task reads sourceDir from
        // its applicationInfo.
        if (this.packageSetting == null || this.installedPackage == null || this.installedPackage.getPackageInfo() == null) {
            return;
        }
        this.callback.showInstallDialog(this.installedPackage);
        // Read here, since reset() may clear the fields before the task runs.
        final AppInfo installed = this.installedPackage;
        final ApkInfoItem setting = this.packageSetting;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String packageName = installed.getPackageName();
                String sourceDir = installed.getPackageInfo().applicationInfo.sourceDir;
                // The value 4 is always ORed into the stored flags; e.g. flags 2 give 6, and flags
                // that already contain 4 are unchanged.
                int extraFlags = setting.getFlags() | 4;
                PInstallResult res = ActivityHelper.get().installPackage(sourceDir, extraFlags);
                boolean isSuccess = res.isSuccess;
                // Only isSuccess reaches InstallTask, where it decides whether bindPackage runs
                // again.
                BackgroundExecutor.getInstance().runOnMain(new InstallTask(InstallPresenter.this, isSuccess, packageName));
            }
        });
    }

    public void reset() {
        this.installedPackage = null;
        this.packageSetting = null;
        this.callback = null;
    }
}
