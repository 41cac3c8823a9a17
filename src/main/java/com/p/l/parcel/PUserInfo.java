package com.p.l.parcel;

/**
 * A virtual user and the advertising id its apps see.
 */
public class PUserInfo {
    public int id;
    public String adid;

    public PUserInfo(int id, String adid) {
        this.id = id;
        this.adid = adid;
    }
}
