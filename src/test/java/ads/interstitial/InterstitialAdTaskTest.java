/*
 * Runs InterstitialAdTask on the main thread and on a worker thread. From the main thread the load
 * reaches the callback exactly once. From a worker, an IllegalStateException is logged under the
 * tag Ads with the message InterstitialAd.load, and nothing is loaded.
 */
package ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTaskTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<InterstitialAd> loaded = new ArrayList<>();
  /**
   * Collects each loaded ad so the tests can count callbacks.
   */
  private final InterstitialAdLoadCallback loader = new InterstitialAdLoadCallback() {
    @Override
    public void onAdLoaded(InterstitialAd ad) {
      loaded.add(ad);
    }
  };

  @Test
  public void loadOnTheMainThreadReachesTheLoader() {
    new InterstitialAdTask(context, "u-task", new AdRequest.Builder().build(), loader).run();
    // Idling the main looper runs the posted work, so the callback fires before the size is
    // checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, loaded.size());
  }

  @Test
  public void illegalStateIsReportedUnderItsLabel() throws Exception {
    Thread worker = new Thread(new InterstitialAdTask(context, "u-task", new AdRequest.Builder().build(), loader));
    worker.start();
    // join waits for the task to finish, so the log is complete before it is read.
    worker.join();
    ShadowLog.LogItem item = ShadowLog.getLogsForTag("Ads").get(0);
    assertEquals("InterstitialAd.load", item.msg);
    assertTrue(item.throwable instanceof IllegalStateException);
    assertTrue(loaded.isEmpty());
  }
}
