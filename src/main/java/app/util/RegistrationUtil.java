/*
 * Static helpers: one joins four strings, one forwards a message through a logger's call chain,
 * and two describe status codes. defaultStatusCodes builds a new array on each call, holding
 * exactly the codes 1 to 5 that statusName names.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.measurement.internal.S1_2;

import options.Options;

public final class RegistrationUtil {
    public RegistrationUtil(Context context, Options options) {
    }

    public static String concatParts(String part1, String part2, String part3, String part4) {
        return part1 + part2 + part3 + part4;
    }

    public static void logMessage(S1_2 logger, String message) {
        logger.zzaA().s().a(message);
    }

    public static int[] defaultStatusCodes() {
        return new int[]{1, 2, 3, 4, 5};
    }

    /**
     * Any other code, such as 0 or 6, yields the four-letter string "null", not a null reference.
     */
    public static String statusName(int status) {
        if (status == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (status == 2) {
            return "NOT_GENERATED";
        }
        if (status == 3) {
            return "UNREGISTERED";
        }
        if (status == 4) {
            return "REGISTERED";
        }
        if (status == 5) {
            return "REGISTER_ERROR";
        }
        return "null";
    }
}
