package com.p.l.parcel;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The id and tag a virtual notification is posted under, and the notification last posted.
 */
public class PNotificationRecord implements Parcelable {
    public int id;
    public String tag;
    public Notification notification;

    public PNotificationRecord(int id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    protected PNotificationRecord(Parcel in) {
        id = in.readInt();
        tag = in.readString();
        notification = in.readParcelable(Notification.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(tag);
        dest.writeParcelable(notification, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PNotificationRecord> CREATOR = new Creator<PNotificationRecord>() {
        @Override
        public PNotificationRecord createFromParcel(Parcel in) {
            return new PNotificationRecord(in);
        }

        @Override
        public PNotificationRecord[] newArray(int size) {
            return new PNotificationRecord[size];
        }
    };
}
