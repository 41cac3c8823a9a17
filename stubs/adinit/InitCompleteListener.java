// Stand-in for the Google Mobile Ads SDK's initialization listener.
package adinit;

public interface InitCompleteListener {
  void onInitialized(InitStatus status);
}
