package com.google.android.gms.ads.internal.util;

import android.content.pm.ParceledListSlice;

import java.util.List;

/**
 * Wraps a list the way binder interfaces return lists: a ParceledListSlice.
 */
public class q0_2 {
    public static ParceledListSlice a(List list) {
        return new ParceledListSlice(list);
    }
}
