package app.notify;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * An event log: an entry gathers events for one channel and writes them out on send.
 */
public class NotificationLog {
    private static final String TAG = "NotificationLog";

    public static class Entry {
        private final Context context;
        private final String channel;
        private final List<String> events = new ArrayList<>();

        public Entry(Context context, String channel) {
            this.context = context;
            this.channel = channel;
        }

        public Entry addEvent(String event) {
            events.add(event);
            return this;
        }

        /**
         * Writes each gathered event with the channel and the package it came from, then starts
         * the entry afresh.
         */
        public void send() {
            String pkg = context != null ? context.getPackageName() : null;
            for (String event : events) {
                Log.i(TAG, channel + "/" + pkg + ": " + event);
            }
            events.clear();
        }
    }
}
