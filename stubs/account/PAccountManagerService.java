// Stand-in for the clone engine's virtual account manager (execution side).
package account;

import android.os.Binder;

public class PAccountManagerService extends Binder {
    private static final PAccountManagerService instance = new PAccountManagerService();

    public static void init() {
    }

    public static PAccountManagerService get() {
        return instance;
    }
}
