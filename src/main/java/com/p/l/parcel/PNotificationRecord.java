package com.p.l.parcel;

import android.app.Notification;

/**
 * The id and tag a virtual notification is posted under, and the notification last posted.
 */
public class PNotificationRecord {
    public int id;
    public String tag;
    public Notification notification;

    public PNotificationRecord(int id, String tag) {
        this.id = id;
        this.tag = tag;
    }
}
