/*
 * Chooses the Controller implementation from the Android API level. The level is read by
 * reflection, so the check also runs where android.os.Build is absent. Api24Controller is used
 * from level 24 up or when the level is unknown, and DefaultController below 24.
 */
package build;

import controller.Controller;
import controller.DefaultController;
import factory.BaseControllerFactory;
import platform.Api24Controller;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ControllerFactory extends BaseControllerFactory {
    // SDK_INT read reflectively; null when unavailable or not positive
    private static final class BuildVersion {
        @Nullable
        static final Integer sdkInt = getSdkInt();

        /**
         * A reflection failure, a non-Integer value or a value of zero or less all end as null.
         */
        private static Integer getSdkInt() {
            Integer sdkInt = null;
            try {
                Class<?> buildVersionClass = Class.forName("android.os.Build$VERSION");
                Field sdkIntField = buildVersionClass.getField("SDK_INT");
                Object sdkIntValue = sdkIntField.get(null);
                if (sdkIntValue instanceof Integer) {
                    sdkInt = (Integer) sdkIntValue;
                }
            } catch (Throwable ignored) {
                // Ignored - will return null if reflection fails
            }
            return (sdkInt != null && sdkInt > 0) ? sdkInt : null;
        }
    }

    @NotNull
    @Override
    public Controller createController() {
        Integer sdkInt = BuildVersion.sdkInt;
        // For example, 23 gives DefaultController, while 24, 30 or null give Api24Controller.
        boolean shouldUseAndroid7Impl = (sdkInt == null || sdkInt >= 24);
        return shouldUseAndroid7Impl ? new Api24Controller() : new DefaultController();
    }
}
