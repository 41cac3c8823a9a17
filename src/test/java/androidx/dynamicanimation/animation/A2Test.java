package androidx.dynamicanimation.animation;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Each letter the presenters report reaches the named method the callbacks override.
 */
public class A2Test {
  @Test
  public void lettersReachTheirNamedCallbacks() {
    List<String> heard = new ArrayList<>();
    a_2 callback = new a_2(4) {
      @Override public void onAdImpression(String id) { heard.add("impression " + id); }
      @Override public void onAdLoaded(String id) { heard.add("loaded " + id); }
      @Override public void onAdClicked(String id) { heard.add("clicked " + id); }
      @Override public void onAdWarning(String id, int type, String payload) { heard.add("warning " + type + payload); }
      @Override public void onAdLoadFailed(String id, int type, String payload) { heard.add("failed " + type + payload); }
      @Override public void onAdOpened(String id) { heard.add("opened " + id); }
      @Override public void onAdRewarded(String id) { heard.add("rewarded " + id); }
      @Override public void onAdClosed(String id) { heard.add("closed " + id); }
      @Override public void onAdShowFailed(String id, int type, String payload) { heard.add("showFailed " + type + payload); }
    };
    callback.c("c");
    callback.d("d");
    callback.e("e");
    callback.f("f", 1, "x");
    callback.g("g", 2, "y");
    callback.h("h");
    callback.i("i");
    callback.j("j");
    callback.k("k", 3, "z");
    assertEquals(List.of("impression c", "loaded d", "clicked e", "warning 1x", "failed 2y", "opened h",
        "rewarded i", "closed j", "showFailed 3z"), heard);
  }
}
