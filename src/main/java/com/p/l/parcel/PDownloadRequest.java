package com.p.l.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download that a hosted package enqueued, with the notification fields it asked for.
 */
public class PDownloadRequest implements Parcelable {
    public long id;
    public String packageName;
    public String notificationClass;
    public String notificationPkg;
    public String notificationextras;

    public PDownloadRequest() {
    }

    protected PDownloadRequest(Parcel in) {
        id = in.readLong();
        packageName = in.readString();
        notificationClass = in.readString();
        notificationPkg = in.readString();
        notificationextras = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(packageName);
        dest.writeString(notificationClass);
        dest.writeString(notificationPkg);
        dest.writeString(notificationextras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PDownloadRequest> CREATOR = new Creator<PDownloadRequest>() {
        @Override
        public PDownloadRequest createFromParcel(Parcel in) {
            return new PDownloadRequest(in);
        }

        @Override
        public PDownloadRequest[] newArray(int size) {
            return new PDownloadRequest[size];
        }
    };
}
