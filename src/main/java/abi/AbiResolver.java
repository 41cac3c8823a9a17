package abi;

import android.content.pm.ApplicationInfo;

import java.lang.reflect.Field;

/**
 * Reads the hidden ApplicationInfo.primaryCpuAbi field.
 */
public class AbiResolver {
    public static final PrimaryCpuAbi primaryCpuAbi = new PrimaryCpuAbi();

    public static class PrimaryCpuAbi {
        /** The app's primary ABI, such as "arm64-v8a"; null when it has no native code or the field is absent. */
        public String get(ApplicationInfo info) {
            try {
                Field field = ApplicationInfo.class.getDeclaredField("primaryCpuAbi");
                field.setAccessible(true);
                return (String) field.get(info);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
