// Stand-in for the clone engine's process configuration, handed to a starting clone
// process by the process gate: here only the device info it carries.
package com.p.l.server.pservice.am;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ClientConfig implements Parcelable {
    public Bundle deviceInfo;

    public ClientConfig() {
    }

    protected ClientConfig(Parcel in) {
        deviceInfo = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(deviceInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClientConfig> CREATOR = new Creator<ClientConfig>() {
        @Override
        public ClientConfig createFromParcel(Parcel in) {
            return new ClientConfig(in);
        }

        @Override
        public ClientConfig[] newArray(int size) {
            return new ClientConfig[size];
        }
    };
}
