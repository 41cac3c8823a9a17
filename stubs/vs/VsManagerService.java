// Stand-in for the clone engine's virtual storage manager (execution side).
package vs;

import android.os.Binder;

public class VsManagerService extends Binder {
    private static final VsManagerService instance = new VsManagerService();

    public static VsManagerService get() {
        return instance;
    }
}
