/*
 * Runs after a background install: on success it rebinds the presenter to the package, then hides
 * the install dialog unless reset has already cleared the callback.
 */
package app.installer;

class InstallTask implements Runnable {
    final InstallPresenter owner;
    final boolean refresh;
    final String packageName;

    InstallTask(InstallPresenter installPresenter, boolean refresh, String packageName) {
        this.owner = installPresenter;
        this.refresh = refresh;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        if (this.refresh) {
            this.owner.bindPackage(this.packageName);
        }
        if (InstallPresenter.getCallback(this.owner) != null) {
            InstallPresenter.getCallback(this.owner).hideInstallDialog();
        }
    }
}
