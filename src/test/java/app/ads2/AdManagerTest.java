/*
 * Drives AdManager end to end for each ad format: slots() puts AdResponse entries into AdRegistry,
 * loadAndIdle() requests an ad and drains the main looper so load callbacks arrive, and show()
 * either places the ad in a container or shows it full screen. Both listeners append to one shared
 * log, so each test checks which callbacks fired and in what order. The later tests cover
 * secondary units, release, unknown types, a failed load and a caller-supplied native view.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.dynamicanimation.animation.AdEventListener;

import ads.BannerAdPresenter;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ad slots through AdManager over the stand-in SDK: one test per ad type, then the rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
  private final AdManager ads = AdManager.getInstance();
  private final Context context = RuntimeEnvironment.getApplication();
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final FrameLayout container = new FrameLayout(activity);
  /**
   * One ordered record for both listeners, so assertions can check how load and show callbacks
   * interleave.
   */
  private final List<String> log = new ArrayList<>();

  /** Records what a screen's load listener hears. */
  private final AdListener listener = new AdListener() {
    @Override
    public void onAdLoaded(String id) {
      // The id logged here is the ad unit id the load used, such as u-banner, not the slot id.
      // This is how the secondary-unit test tells the two units apart.
      log.add("loaded:" + id);
    }

    @Override
    public void onAdEvent(String id, int type, String payload) {
      log.add("event:" + id + ":" + type);
    }
  };

  /** Records the events a caller's show listener hears. */
  private final AdEventListener shown = new AdEventListener() {
    @Override
    public void reportShown(String id) {
      log.add("shown:" + id);
    }

    @Override
    public void reportInterstitialClosed(String id) {
      log.add("interstitial-closed:" + id);
    }

    @Override
    public void reportRewardedClosed(String id) {
      log.add("rewarded-closed:" + id);
    }

    @Override
    public void reportReward(String id, int amount, String type) {
      // The amount and type are dropped, so a reward entry only proves that the callback ran.
      log.add("reward:" + id);
    }
  };

  private void slots(AdResponseStore.AdResponse... responses) {
    HashMap<String, AdResponseStore.AdResponse> map = new HashMap<>();
    // The map is keyed by adId, so a later response with the same adId replaces an earlier one.
    for (AdResponseStore.AdResponse r : responses)
      map.put(r.adId, r);
    AdRegistry.initialize(context, map);
  }

  /**
   * Loads complete through the main looper. The banner test sees isLoaded false right after load
   * and true only after idling, so callers must idle before asserting.
   */
  private void loadAndIdle(String id) {
    ads.load(id, listener);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void startConfiguresEverySlotTheScreensUse() {
    // This test makes no slots() call, so the four ids must already resolve through AdRegistry.
    // Each successful load writes one loaded entry, which gives exactly four.
    for (String id : new String[] {"SPACE_MAIN_PARALLEL_TITLE", "SPACE_MAIN_WEB_PLUGIN_ICON", "SPACE_SETTING_NATIVE", "SPACE_WEB_PLUGIN_NATIVE"}) {
      loadAndIdle(id);
      assertTrue(id, ads.isLoaded(id));
    }
    assertEquals(4, log.size());
  }

  @Test
  public void bannerLoadsThenShowsInTheContainer() {
    slots(new AdResponseStore.AdResponse("TYPE_BANNER", "T_BANNER", "u-banner", null));
    ads.load("T_BANNER", listener);
    assertFalse(ads.isLoaded("T_BANNER"));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ads.isLoaded("T_BANNER"));
    // A leftover child is added before showing. A count of one afterwards shows that show replaces
    // the container's content instead of appending to it.
    container.addView(new View(activity));

    ads.show("T_BANNER", activity, container, shown);

    assertEquals(1, container.getChildCount());
    AdView banner = (AdView) container.getChildAt(0);
    assertEquals("Ad placeholder", ((TextView) banner.getChildAt(0)).getText().toString());
    assertEquals(List.of("loaded:u-banner", "shown:u-banner"), log);
    // Showing consumes the loaded ad, so the slot must be loaded again before it can be shown
    // again.
    assertFalse(ads.isLoaded("T_BANNER"));
  }

  @Test
  public void nativeShowsTheAdmobNativeLayout() {
    slots(new AdResponseStore.AdResponse("TYPE_NATIVE", "T_NATIVE", "u-native", null));
    loadAndIdle("T_NATIVE");
    // The container starts hidden to check that show makes it visible.
    container.setVisibility(View.GONE);

    ads.show("T_NATIVE", activity, container, shown);

    NativeAdView view = (NativeAdView) container.getChildAt(0);
    assertEquals(View.VISIBLE, container.getVisibility());
    assertEquals("Ad placeholder", ((TextView) view.getHeadlineView()).getText().toString());
    // Fields the ad leaves empty are hidden: the body and call to action stay laid out as
    // INVISIBLE, while the icon is taken out with GONE.
    assertEquals(View.INVISIBLE, view.getBodyView().getVisibility());
    assertEquals(View.GONE, view.getIconView().getVisibility());
    assertEquals(View.INVISIBLE, view.getCallToActionView().getVisibility());
    assertEquals(List.of("loaded:u-native", "shown:u-native"), log);
  }

  @Test
  public void interstitialShowsFullScreenThenCloses() {
    slots(new AdResponseStore.AdResponse("TYPE_INTERSTITIAL", "T_INTER", "u-inter", null));
    loadAndIdle("T_INTER");
    // Full-screen formats take no container. The close entry is logged within the same show call,
    // with no looper idle in between.
    ads.show("T_INTER", activity, null, shown);
    assertEquals(List.of("loaded:u-inter", "shown:u-inter", "interstitial-closed:u-inter"), log);
  }

  @Test
  public void appOpenShowsButItsCloseIsNotForwarded() {
    slots(new AdResponseStore.AdResponse("TYPE_APP_OPEN_AD", "T_OPEN", "u-open", null));
    loadAndIdle("T_OPEN");
    ads.show("T_OPEN", activity, null, shown);
    // No close entry reaches the listener for this format, yet the slot still counts as consumed.
    assertEquals(List.of("loaded:u-open", "shown:u-open"), log);
    assertFalse(ads.isLoaded("T_OPEN"));
  }

  @Test
  public void rewardedClosesWithoutAnyReward() {
    slots(new AdResponseStore.AdResponse("TYPE_REWARD", "T_REWARD", "u-reward", null));
    loadAndIdle("T_REWARD");
    ads.show("T_REWARD", activity, null, shown);
    // Only the close is logged: there is no shown entry and no reward entry.
    assertEquals(List.of("loaded:u-reward", "rewarded-closed:u-reward"), log);
  }

  @Test
  public void oneNotificationPerLoadCallAndSecondaryUnitThroughManagerPresenter() {
    // The slot has a primary and a secondary unit. Trace: the two loads each log loaded:u-first.
    // The first show uses u-first, and the slot stays loaded because u-second is still held. The
    // second show uses u-second and empties the slot. The third show logs nothing.
    slots(new AdResponseStore.AdResponse("TYPE_BANNER", "T_TWO", "u-first", "u-second"));
    loadAndIdle("T_TWO");
    assertEquals(List.of("loaded:u-first"), log);
    loadAndIdle("T_TWO");
    assertEquals(List.of("loaded:u-first", "loaded:u-first"), log);

    ads.show("T_TWO", activity, container, shown);
    assertTrue(ads.isLoaded("T_TWO"));
    ads.show("T_TWO", activity, container, shown);
    assertFalse(ads.isLoaded("T_TWO"));
    ads.show("T_TWO", activity, container, shown);

    assertEquals(List.of("loaded:u-first", "loaded:u-first", "shown:u-first", "shown:u-second"), log);
  }

  @Test
  public void releaseFreesWhatWasShownAndKeepsWhatWasNot() {
    slots(new AdResponseStore.AdResponse("TYPE_BANNER", "T_SHOWN", "u-shown", null),
        new AdResponseStore.AdResponse("TYPE_BANNER", "T_KEPT", "u-kept", null));
    loadAndIdle("T_SHOWN");
    loadAndIdle("T_KEPT");
    // The ad is shown with a null listener, which must not fail.
    ads.show("T_SHOWN", activity, container, null);
    AdView shownBanner = (AdView) container.getChildAt(0);

    // Releasing the shown slot empties its banner view. Releasing a slot that was never shown
    // leaves its ad loaded and still showable.
    ads.release("T_SHOWN");
    ads.release("T_KEPT");

    assertEquals(0, shownBanner.getChildCount());
    assertTrue(ads.isLoaded("T_KEPT"));
    ads.show("T_KEPT", activity, container, shown);
    assertEquals(1, ((AdView) container.getChildAt(0)).getChildCount());
    assertEquals("shown:u-kept", log.get(log.size() - 1));
  }

  @Test
  public void unknownTypeOrEmptyUnitDoesNothing() {
    // An unrecognised type and an empty unit id both give no load, no callback and no view.
    slots(new AdResponseStore.AdResponse("TYPE_SPLASH", "T_UNKNOWN", "u-unknown", null),
        new AdResponseStore.AdResponse("TYPE_BANNER", "T_EMPTY", "", null));
    loadAndIdle("T_UNKNOWN");
    loadAndIdle("T_EMPTY");
    ads.show("T_UNKNOWN", activity, container, shown);
    assertFalse(ads.isLoaded("T_UNKNOWN"));
    assertFalse(ads.isLoaded("T_EMPTY"));
    assertTrue(log.isEmpty());
    assertEquals(0, container.getChildCount());
  }

  @Test
  public void aFailedLoadReachesTheListenerWithItsCode() {
    AdResponseStore.AdResponse response = new AdResponseStore.AdResponse("TYPE_BANNER", "T_FAIL", "", null);
    // This bypasses AdManager: the presenter loads straight into a DirectAdCallback over an
    // AdSlotController built from two nulls. The empty unit id makes the load fail, and the
    // failure reaches onAdEvent with an empty id and type 1, which is logged as event::1.
    new BannerAdPresenter(response).load(context, new DirectAdCallback(new AdSlotController(null, null), listener, response));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("event::1"), log);
  }

  @Test
  public void aNativeAdProviderBuildsTheView() {
    slots(new AdResponseStore.AdResponse("TYPE_NATIVE", "T_PROVIDED", "u-provided", null));
    loadAndIdle("T_PROVIDED");
    // A one-element array, because a lambda can only write through an effectively final captured
    // reference.
    NativeAdView[] made = new NativeAdView[1];
    AdRegistry.getInstance().setNativeAdProvider((id, ad) -> made[0] = (NativeAdView) LayoutInflater.from(activity)
        .inflate(com.ok.ad.sdk.R.layout.admob_native, (ViewGroup) null));
    // The provider is set on the registry instance that getInstance returns, so the finally block
    // resets it to null even if show throws.
    try {
      ads.show("T_PROVIDED", activity, container, null);
    } finally {
      AdRegistry.getInstance().setNativeAdProvider(null);
    }
    // The provider's view is placed in the container as the same object, not wrapped.
    assertSame(made[0], container.getChildAt(0));
  }
}
