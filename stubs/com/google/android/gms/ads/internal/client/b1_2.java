// Stand-in for the Google Mobile Ads SDK's initialization entry (b1_2.e().j(...)): it reports
// initialized on the main looper.
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class b1_2 {
  private static final b1_2 instance = new b1_2();

  public static b1_2 e() {
    return instance;
  }

  public void j(Context context, String applicationId, OnInitializationCompleteListener listener) {
    if (listener != null)
      new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
  }
}
