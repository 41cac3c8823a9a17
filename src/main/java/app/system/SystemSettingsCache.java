/*
 * Answers whether a string equals the value of a public static final String field declared in
 * Settings.System, collecting those values by reflection on first use. The set is held through a
 * SoftReference, so the collector may clear it under memory pressure and the next call builds it
 * again.
 */
package app.system;

import android.provider.Settings;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

public class SystemSettingsCache {
    /**
     * Null until the first call, and again whenever the collector clears the referent.
     */
    private static SoftReference<Set<String>> systemSettingKeys;

    public static boolean isSystemSetting(String setting) {
        Set<String> keys = null;
		SoftReference<Set<String>> r = systemSettingKeys;
        if (r != null) {
            keys = r.get();
        }
        if (keys == null) {
            // Checking again under the lock keeps concurrent first callers from each building
            // their own set.
            synchronized (SystemSettingsCache.class) {
                SoftReference<Set<String>> r2 = systemSettingKeys; 
				if (r2 != null) {
					keys = r2.get();
                }
				
                if (keys == null) {
                    keys = new HashSet<String>();
                    try {
                        Field[] fieldList = Settings.System.class.getDeclaredFields();
                        if (fieldList != null) {
                            // collect the values of all public static final String fields
                            for (Field field : fieldList) {
                                // Only public static final String constants of Settings.System
                                // are collected as keys.
                                if ((field.getModifiers() & Modifier.FINAL) != 0 
										&& (field.getModifiers() & Modifier.STATIC) != 0
                                        && (field.getModifiers() & Modifier.PUBLIC) != 0 
										&& field.getType() == String.class) {
                                    // The field is static, so the object argument is ignored and
                                    // the constant's value is read.
                                    keys.add((String) field.get(null));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A reflection failure still caches whatever keys were collected before
                        // it, so later calls answer from that partial set until it is cleared.
                        e.printStackTrace();
                    }
                    systemSettingKeys = new SoftReference<Set<String>>(keys);
                }
            }
        }
        return keys.contains(setting);
    }
}
