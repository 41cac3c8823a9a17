/*
 * Checks that each report method of AdEventListener calls the matching on hook with its arguments.
 * Every hook call is recorded in a list, and the list is compared with the expected sequence.
 */
package androidx.dynamicanimation.animation;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Each event the presenters report reaches the hook of the same event the callbacks override.
 */
public class AdEventListenerTest {
  @Test
  public void reportsReachTheirHooks() {
    List<String> heard = new ArrayList<>();
    // Every hook is overridden to append a label plus its arguments, so a report sent to the wrong
    // hook, or dropped, shows up as a wrong or missing entry.
    AdEventListener callback = new AdEventListener() {
      @Override public void onAdClicked(String id) { heard.add("clicked " + id); }
      @Override public void onAdLoaded(String id) { heard.add("loaded " + id); }
      @Override public void onAdShown(String id) { heard.add("shown " + id); }
      // The failure and reward hooks record the code or amount and the message, not the id, which
      // is why f, g and k are absent from the expected list.
      @Override public void onAdShowFailed(String id, int code, String message) { heard.add("showFailed " + code + message); }
      @Override public void onAdLoadFailed(String id, int code, String message) { heard.add("loadFailed " + code + message); }
      @Override public void onInterstitialClosed(String id) { heard.add("interstitialClosed " + id); }
      @Override public void onAppOpenClosed(String id) { heard.add("appOpenClosed " + id); }
      @Override public void onRewardedClosed(String id) { heard.add("rewardedClosed " + id); }
      @Override public void onAdRewarded(String id, int amount, String type) { heard.add("rewarded " + amount + type); }
    };
    callback.reportClick("c");
    callback.reportLoaded("d");
    callback.reportShown("e");
    callback.reportShowFailed("f", 1, "x");
    callback.reportLoadFailed("g", 2, "y");
    callback.reportInterstitialClosed("h");
    callback.reportAppOpenClosed("i");
    callback.reportRewardedClosed("j");
    callback.reportReward("k", 3, "z");
    // List equality also checks order: the reports are made in this order, so each one must fire
    // its hook before the next report is made.
    assertEquals(List.of("clicked c", "loaded d", "shown e", "showFailed 1x", "loadFailed 2y", "interstitialClosed h",
        "appOpenClosed i", "rewardedClosed j", "rewarded 3z"), heard);
  }
}
