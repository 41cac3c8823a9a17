/*
 * Returns the counter stored under "cloud_accelerate_count" in the default MMKV store, or 0 if it
 * was never written.
 */
package R;

import com.tencent.mmkv.MMKV;

public class CloudAccelerateStats {

    public static int getAccelerateCount() {
        MMKV wrappedMMKV = MMKV.defaultMMKV();
        return wrappedMMKV.getInt("cloud_accelerate_count", 0);
    }
}
