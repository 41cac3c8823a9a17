/*
 * Drives the process provider through ContentResolver.call on its authority. launch() sends an
 * init-process request with a fixed vpid, client info and names. accepted() reads the reply,
 * treats err_code -1 as a refusal and checks that a refusal never carries a clientconfig. The gate
 * counts launches per process name, so each test uses its own name and is not affected by counts
 * that other tests leave behind. advance() moves Robolectric's clock so the gate's time windows
 * can be crossed without waiting.
 */
package app.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.p.l.client.ClientInfo;
import com.p.l.server.pservice.am.ClientConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The gate reads System.currentTimeMillis(); instrumenting app.provider hands that call to
 * Robolectric's clock, which ShadowSystemClock.advanceBy moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.provider")
public class ProcessProviderTest {
    private static final Uri GATE = Uri.parse("content://" + ProcessProvider.authority);
    private static final long MINUTE = 60_000;

    private final Application app = RuntimeEnvironment.getApplication();

    private Bundle launch(String processName) {
        Bundle extras = new Bundle();
        extras.putInt("vpid", 7);
        extras.putParcelable("info", new ClientInfo());
        extras.putString("process_name", processName);
        extras.putString("package_name", "com.example.clone");
        Bundle reply = app.getContentResolver().call(GATE, "_p_|_initprocess_", null, extras);
        // Without the app's class loader, getParcelable could not rebuild ClientConfig from the
        // reply Bundle.
        reply.setClassLoader(ClientConfig.class.getClassLoader());
        return reply;
    }

    private boolean accepted(String processName) {
        Bundle reply = launch(processName);
        boolean refused = reply.getInt("err_code") == -1;
        // Ties the two signals together: a launch is refused exactly when no config comes back.
        assertEquals(refused, reply.getParcelable("clientconfig") == null);
        return !refused;
    }

    private static void advance(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    @Test
    public void initProcessAnswersAClientConfigCarryingTheDeviceInfo() {
        Bundle reply = launch("com.example.clone");
        ClientConfig config = reply.getParcelable("clientconfig");
        assertEquals(Build.MODEL, config.deviceInfo.getString("model"));
        // An accepted launch leaves err_code out of the reply entirely, rather than setting
        // another value.
        assertFalse(reply.containsKey("err_code"));
    }

    @Test
    public void startServiceHandsTheIntentToTheActivityService() {
        Intent intent = new Intent().setClassName(app, "com.p.l.pr.sa");
        Bundle extras = new Bundle();
        extras.putParcelable("intent", intent);
        // The start-service call answers null and forwards the intent, which Robolectric records
        // as a started service on the application.
        assertNull(app.getContentResolver().call(GATE, "_p_|_start_service_", null, extras));
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> "com.p.l.pr.sa".equals(i.getComponent().getClassName())));
    }

    @Test
    public void theTwelfthLaunchWithinSixMinutesIsRefusedPerProcessName() {
        // Eleven launches at the same instant pass, and the twelfth under the same name is
        // refused. A different name still passes, so the counts are kept per name.
        for (int i = 1; i <= 11; i++) {
            assertTrue("launch " + i, accepted("p.twelve"));
        }
        assertFalse(accepted("p.twelve"));
        assertTrue(accepted("p.other"));
    }

    @Test
    public void aRateOfTwoPerMinuteIsRefusedOnceTwoMinutesHavePassed() {
        assertTrue(accepted("p.rate"));
        // One launch at t=0, then two more at t=2 min both pass. The fourth makes four launches in
        // two minutes, two per minute, and is refused even though the count is far below twelve.
        advance(2 * MINUTE);
        assertTrue(accepted("p.rate"));
        assertTrue(accepted("p.rate"));
        assertFalse(accepted("p.rate"));
    }

    @Test
    public void twoWindowsRunPastTheirLimitRefuseLaunchesForAnHourButSteadyRelaunchesDoNot() {
        // Six launches seven minutes apart each land in a fresh six-minute window, so steady
        // relaunching is never refused.
        for (int i = 1; i <= 6; i++) {
            assertTrue("relaunch " + i, accepted("p.steady"));
            advance(7 * MINUTE);
        }
        for (int window = 0; window < 2; window++) {
            // Twelve launches overrun the window; their results are ignored because the last of
            // them is refused anyway.
            for (int i = 1; i <= 12; i++) {
                accepted("p.penalty");
            }
            // Six minutes plus 1 ms steps just past the window, so the next burst counts as a new
            // window.
            advance(6 * MINUTE + 1);
        }
        // After two overrun windows one launch still passes and the next is refused. The refusal
        // holds 53 minutes later and is lifted once 55 minutes have passed.
        assertTrue(accepted("p.penalty"));
        assertFalse(accepted("p.penalty"));
        advance(53 * MINUTE);
        assertFalse(accepted("p.penalty"));
        advance(2 * MINUTE);
        assertTrue(accepted("p.penalty"));
    }
}
