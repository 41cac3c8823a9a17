package constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.system.PackageSets;

/**
 * The Google services group: its main package, the packages cloned or disabled together with it,
 * and the Google packages that the app picker never offers.
 */
public class TrackedPackages {
    public static final String packageName = "com.google.android.gms";
    public static final String DELEGATE_PACKAGE = packageName;
    /** Offered only through its own page, never in the picker. */
    public static final String excludedPackage = packageName;
    public static final Collection<String> blockedPackages = PackageSets.excludedPackages;
    public static final HashMap<String, List<String>> packageGroups = new HashMap<>();

    static {
        packageGroups.put(packageName, Arrays.asList("com.google.android.gsf", packageName, "com.android.vending"));
    }

    public static ArrayList<String> getPackages() {
        return new ArrayList<>(packageGroups.get(packageName));
    }

    public static boolean isBlocked(String pkg) {
        return PackageSets.isGoogleServicePackage(pkg);
    }
}
