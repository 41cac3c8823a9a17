/*
 * A content provider whose call method starts client processes and forwards service starts to
 * PActivityManagerService. For "_p_|_initprocess_" it reads the process details from extras and
 * checks a per-process-name launch-rate limit. If the launch is allowed it asks initProcess for a
 * ClientConfig, adds device info to it and returns it in a Bundle. Otherwise the Bundle holds
 * err_code -1. launchRecords persists across calls and is locked during each check. Calls with
 * null extras or an unmatched method go to super.call.
 */
package app.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.p.l.client.ClientInfo;
import com.p.l.server.pservice.am.ClientConfig;
import com.p.l.server.pservice.am.PActivityManagerService;

import device.PDeviceManagerService;

import java.util.HashMap;

public class ProcessProvider extends ContentProvider {
    public static String authority = "pl.service.iip";

    private PActivityManagerService service;
    /**
     * Keyed by process name. Entries are never removed, so a process keeps its counts for the life
     * of the provider.
     */
    private HashMap<String, LaunchRecord> launchRecords = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Resolved on the first call rather than in onCreate, then reused.
        if (service == null) {
            service = PActivityManagerService.get();
        }

        if (extras != null) {
            if ("_p_|_initprocess_".equals(method)) {
                // Needed so getParcelable can unmarshal ClientInfo and Intent with this app's
                // class loader.
                extras.setClassLoader(getClass().getClassLoader());
                int vpid = extras.getInt("vpid");
                ClientInfo info = extras.getParcelable("info");
                int vuid = extras.getInt("vuid");
                String processName = extras.getString("process_name");
                String packageName = extras.getString("package_name");
                Bundle bundle = new Bundle();

                // Refuse to start processes that are relaunched too often
                boolean isValid = true;
                synchronized (launchRecords) {
                    // An empty or null process name skips the limit entirely and is always
                    // allowed.
                    if (!TextUtils.isEmpty(processName)) {
                        LaunchRecord launchRecord = launchRecords.get(processName);
                        if (launchRecord == null) {
                            launchRecord = new LaunchRecord();
                            launchRecord.windowStartTime = System.currentTimeMillis();
                            launchRecords.put(processName, launchRecord);
                            launchRecord.launchCount = 1;
                        } else {
                            // The count rises before any check, so rejected attempts also count
                            // toward the limit.
                            launchRecord.launchCount++;
                            long currentTime = System.currentTimeMillis();

                            // After two penalties, an attempt within an hour of the last accepted
                            // launch is refused. Once an hour has passed, the record restarts at
                            // count 6 with one penalty, which leaves fewer launches before the
                            // next penalty.
                            if (launchRecord.penaltyCount >= 2) {
                                if (currentTime - launchRecord.lastAttemptTime < DateUtils.HOUR_IN_MILLIS) {
                                    isValid = false;
                                    if (!launchRecord.blocked) {
                                        launchRecord.blocked = true;
                                    }
                                } else {
                                    launchRecord.launchCount = 6;
                                    launchRecord.penaltyCount = 1;
                                    launchRecord.windowStartTime = currentTime;
                                }
                            }

                            if (isValid) {
                                long timeDiff = currentTime - launchRecord.windowStartTime;

                                // A window lasts 6 minutes. When it expires, a count over 12 adds
                                // a penalty and a new window starts at count 1. For example, 13
                                // attempts followed by one after 7 minutes gives penalty 1.
                                if (timeDiff > 6 * 60 * 1000) {
                                    // Only a window that ran past its launch limit counts as a penalty
                                    if (launchRecord.launchCount > 12) {
                                        launchRecord.penaltyCount++;
                                    }
                                    launchRecord.windowStartTime = currentTime;
                                    launchRecord.launchCount = 1;
                                } else {
                                    // Within a window, the 12th attempt and every later one is
                                    // refused.
                                    if (launchRecord.launchCount >= 12) {
                                        isValid = false;
                                    } else {
                                        // From 2 minutes on, the average rate is checked. 8
                                        // launches at 3 minutes is 2.67 per minute and is refused,
                                        // while 5 launches at 3 minutes is 1.67 and is allowed.
                                        if (timeDiff >= 2 * 60 * 1000) {
                                            double launches = launchRecord.launchCount;
                                            double minutes = timeDiff / 1000.0;
                                            minutes = minutes / 60;
                                            float launchesPerMinute = (float) launches / (float) minutes;
                                            if (launchesPerMinute >= 2.0f) {
                                                isValid = false;
                                            }
                                        }
                                        if (isValid) {
                                            // Only launches accepted inside the window update
                                            // lastAttemptTime, which is what the one-hour block
                                            // measures from.
                                            launchRecord.lastAttemptTime = currentTime;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (isValid) {
                    ClientConfig config = service.initProcess(vpid, 0, info, packageName, processName);
                    if (config != null) {
                        config.deviceInfo = PDeviceManagerService.get().getDeviceInfo(0);
                    }
                    // If initProcess returns null, the returned Bundle is empty, with neither
                    // clientconfig nor err_code.
                    if (config != null) {
                        bundle.putParcelable("clientconfig", config);
                    }
                } else {
                    bundle.putInt("err_code", -1);
                }

                return bundle;
            } else if ("_p_|_start_activity_".equals(method)) {
                extras.setClassLoader(getClass().getClassLoader());
                int vuid = extras.getInt("vuid");
                Intent intent = extras.getParcelable("intent");
                return null;
            } else if ("_p_|_start_service_".equals(method)) {
                extras.setClassLoader(getClass().getClassLoader());
                int vuid = extras.getInt("vuid");
                Intent intent = extras.getParcelable("intent");
                // The intent is forwarded with 0 as the first argument, and the caller always gets
                // null back.
                service.startService(0, intent);
                return null;
            } else if ("_p_|_launch_activity_from_history_".equals(method)) {
            }
        }

        // ContentProvider.call returns null by default.
        return super.call(method, arg, extras);
    }

    /**
     * Per-process launch state for the rate limit: the attempt count in the current window, when
     * the window started, the last accepted launch, and the penalty count.
     */
    class LaunchRecord {
        public int launchCount;
        public long windowStartTime;
        public long lastAttemptTime;
        public boolean blocked;
        public int penaltyCount;
    }
}
