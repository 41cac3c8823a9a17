// Stand-in for the Google Mobile Ads SDK's native ad base, under the name AdRegistry's
// NativeAdProvider takes.
package com.google.android.gms.ads.nativead;

public abstract class a_2 {
}
