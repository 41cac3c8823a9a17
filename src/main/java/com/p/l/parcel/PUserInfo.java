package com.p.l.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A virtual user and the advertising id its apps see.
 */
public class PUserInfo implements Parcelable {
    public int id;
    public String adid;

    public PUserInfo(int id, String adid) {
        this.id = id;
        this.adid = adid;
    }

    protected PUserInfo(Parcel in) {
        id = in.readInt();
        adid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(adid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PUserInfo> CREATOR = new Creator<PUserInfo>() {
        @Override
        public PUserInfo createFromParcel(Parcel in) {
            return new PUserInfo(in);
        }

        @Override
        public PUserInfo[] newArray(int size) {
            return new PUserInfo[size];
        }
    };
}
