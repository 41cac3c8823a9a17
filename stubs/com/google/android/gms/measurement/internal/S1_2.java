// Stand-in for the measurement SDK's internal logger chain (not served here): RegistrationUtil.logMessage
// writes through logger.zzaA().s().a(message); this one hands the line to android.util.Log.
package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * The measurement logger RegistrationUtil.logMessage writes through: zzaA() gives the log,
 * s() its verbose channel, and a(String) writes one line there.
 */
public class S1_2 {

    public Channels zzaA() {
        return new Channels();
    }

    public static class Channels {
        public Channel s() {
            return new Channel();
        }
    }

    public static class Channel {
        public void a(String message) {
            Log.v("Measurement", message);
        }
    }
}
