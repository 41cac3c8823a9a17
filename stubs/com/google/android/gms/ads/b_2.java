// Stand-in for the Google Mobile Ads SDK's ad request under the name the app-open and rewarded
// presenters call (b_2, with its builder a_2): carries nothing.
package com.google.android.gms.ads;

public class b_2 {
  public static class a_2 {
    public b_2 c() {
      return new b_2();
    }
  }
}
