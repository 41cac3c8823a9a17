// Stand-in for the Google Mobile Ads SDK's AdError under the name the app-open and rewarded
// presenters use.
package admob;

public class AdError extends com.google.android.gms.ads.AdError {
  public AdError(int code, String message) {
    super(code, message);
  }
}
