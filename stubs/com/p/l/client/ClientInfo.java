// Stand-in for the clone engine's description of a starting client process, which
// the process gate receives as "info"; it carries nothing here.
package com.p.l.client;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientInfo implements Parcelable {
    public ClientInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClientInfo> CREATOR = new Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel in) {
            return new ClientInfo();
        }

        @Override
        public ClientInfo[] newArray(int size) {
            return new ClientInfo[size];
        }
    };
}
