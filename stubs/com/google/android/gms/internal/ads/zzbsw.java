// Stand-in for the Google Mobile Ads SDK's error reporter: it logs the error under its label.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class zzbsw {
  public static zzbsw zza(Context context) {
    return new zzbsw();
  }

  public void zzf(Throwable error, String label) {
    Log.e("Ads", label, error);
  }
}
