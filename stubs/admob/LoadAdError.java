// Stand-in for the Google Mobile Ads SDK's LoadAdError under the name the app-open and rewarded
// presenters use.
package admob;

public class LoadAdError extends AdError {
  public LoadAdError(int code, String message) {
    super(code, message);
  }
}
