package com.p.l.parcel;

/**
 * A download that a hosted package enqueued, with the notification fields it asked for.
 */
public class PDownloadRequest {
    public long id;
    public String packageName;
    public String notificationClass;
    public String notificationPkg;
    public String notificationextras;

    public PDownloadRequest() {
    }
}
