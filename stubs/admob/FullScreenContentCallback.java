// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback under the name the app-open
// and rewarded presenters use: a() dismissed, b() failed to show, c() showed.
package admob;

public abstract class FullScreenContentCallback {
  public void a() {}

  public void b(AdError error) {}

  public void c() {}
}
