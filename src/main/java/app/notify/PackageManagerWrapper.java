package app.notify;

import core.ActivityHelper;

/**
 * The virtual package manager's view: a package is installed when it has an active clone.
 */
public class PackageManagerWrapper {
    private static final PackageManagerWrapper instance = new PackageManagerWrapper();

    public static PackageManagerWrapper getInstance() {
        return instance;
    }

    public boolean isAppInstalled(int userId, String packageName) {
        return ActivityHelper.get().isInstalled(packageName);
    }
}
