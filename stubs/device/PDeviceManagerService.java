// Stand-in for the clone engine's virtual device manager (execution side): every user
// gets the device this app runs on, as a Bundle of its Build fields.
package device;

import android.os.Binder;
import android.os.Build;
import android.os.Bundle;

public class PDeviceManagerService extends Binder {
    private static final PDeviceManagerService instance = new PDeviceManagerService();

    public static PDeviceManagerService get() {
        return instance;
    }

    public Bundle getDeviceInfo(int userId) {
        Bundle info = new Bundle();
        info.putString("brand", Build.BRAND);
        info.putString("model", Build.MODEL);
        info.putString("fingerprint", Build.FINGERPRINT);
        return info;
    }
}
