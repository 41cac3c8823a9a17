/*
 * Posted through runOnMain after loadPackage's background jobs: when refresh is set it rebinds the
 * presenter to the package, then dismisses the dialog if the callback was not cleared.
 */
package app.installer;

class PackageLoadTask implements Runnable {
    final PackageDetailPresenter owner;
    final boolean refresh;
    final String packageName;

    PackageLoadTask(PackageDetailPresenter owner, boolean refresh, String packageName) {
        this.owner = owner;
        this.refresh = refresh;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        if (this.refresh) {
            this.owner.bindPackage(this.packageName);
        }
        if (PackageDetailPresenter.getCallback(this.owner) != null) {
            PackageDetailPresenter.getCallback(this.owner).dismissInstallDialog();
        }
    }
}
