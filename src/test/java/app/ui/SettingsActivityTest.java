/*
 * Robolectric tests for SettingsActivity: the background-image switch and its storage permission
 * flow, each row's navigation, the VPN dialog and the native ad slot. The switch flag lives in
 * MMKV's default store under app_background_img_enable, which stored() reads, and result code
 * 100000 tells the caller that the switch changed. answer() replays the system's permission reply
 * through the activity's private dispatch method with request code 1000, so the activity's own
 * handling runs. The ad tests release or preload the SPACE_SETTING_NATIVE slot in the shared
 * AdManager before building the screen, since the state of that slot decides what the container
 * shows.
 */
package app.ui;

import static app.clone.CloneFixtures.await;
import static app.clone.CloneFixtures.install;
import static app.clone.CloneFixtures.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.garralia.chromer.R;
import com.garralia.chromer.ac.p.AboutActivity;
import com.garralia.chromer.ac.p.HelpActivity;
import com.garralia.chromer.ac.p.PrivacyActivity;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.ads2.AdManager;

/** The settings screen, its rows, the VPN dialog and the ad slot. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Store listing prefix; each check appends a package id.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Both permissions are requested and answered together, in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static boolean stored() {
        return MMKV.defaultMMKV().getBoolean("app_background_img_enable", false);
    }

    @Test
    public void switchWithPermissionStoresFlagAndReturns100000() {
        shadowOf(app).grantPermissions(STORAGE);
        SettingsActivity settings = open();
        SwitchCompat sw = settings.findViewById(R.id.switchBackground);
        // With permission already granted, one click checks the switch and stores the flag at
        // once.
        sw.performClick();
        assertTrue(sw.isChecked());
        assertTrue(stored());
        settings.finish();
        // The changed switch makes finishing report 100000.
        assertEquals(100000, shadowOf(settings).getResultCode());
    }

    @Test
    public void untouchedSwitchReturnsNoResult() {
        SettingsActivity settings = open();
        settings.finish();
        // Without a change the result stays RESULT_CANCELED, which is 0.
        assertEquals(0, shadowOf(settings).getResultCode());
    }

    /** Answers the pending permission request the way the system does. */
    private static void answer(SettingsActivity settings, int result) {
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result, result});
        // The names and results arrays line up index by index, and request code 1000 is the code
        // this reply is delivered under.
        ReflectionHelpers.callInstanceMethod(settings, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 1000), ClassParameter.from(Intent.class, data));
    }

    @Test
    public void switchWithoutPermissionAsksAtMostFiveTimes() {
        SettingsActivity settings = open();
        SwitchCompat sw = settings.findViewById(R.id.switchBackground);
        int requests = 0;
        Object last = null;
        // Seven clicks, each new request denied at once: only five requests are made, so clicks
        // six and seven ask nothing and the switch stays off.
        for (int i = 0; i < 7; i++) {
            sw.performClick();
            assertFalse(sw.isChecked());
            // Compared by reference, so only a new request object counts; a click that asked
            // nothing leaves the last one in place.
            if (shadowOf(settings).getLastRequestedPermission() != last) {
                last = shadowOf(settings).getLastRequestedPermission();
                requests++;
                answer(settings, PackageManager.PERMISSION_DENIED);
            }
            assertFalse(sw.isChecked());
            assertFalse(stored());
        }
        assertEquals(5, requests);

        shadowOf(app).grantPermissions(STORAGE);
        // A granted reply, even after the asking limit, turns the switch on and stores the flag.
        answer(settings, PackageManager.PERMISSION_GRANTED);
        assertTrue(sw.isChecked());
        assertTrue(stored());
    }

    @Test
    public void rowsOpenTheirPages() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.inviteApc).performClick();
        // Invite is started from the application context, so the app's shadow records it; the
        // other rows start through the activity.
        Intent invite = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals(STORE + app.getPackageName(), invite.getStringExtra(Intent.EXTRA_TEXT));

        // Rate and share both open the store listing for this app's own package.
        for (int row : new int[] {R.id.rateApc, R.id.shareInstant}) {
            settings.findViewById(row).performClick();
            Intent store = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(STORE + app.getPackageName(), store.getDataString());
        }
        int[] rows = {R.id.privacyApc, R.id.aboutApc, R.id.helpApc};
        Class<?>[] pages = {PrivacyActivity.class, AboutActivity.class, HelpActivity.class};
        int[] titles = {R.string.settings_privacy, R.string.settings_about, R.string.settings_help};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(pages[i].getName(), page.getComponent().getClassName());
            // Each target page is built from the captured intent and must show its title text.
            android.app.Activity shown = Robolectric.buildActivity(pages[i].asSubclass(android.app.Activity.class), page).setup().get();
            assertNotNull(withText(shown.getWindow().getDecorView(), app.getString(titles[i])));
        }
        settings.findViewById(R.id.cloneSettingsApc).performClick();
        Intent host = shadowOf(settings).getNextStartedActivity();
        assertEquals(FragmentHostActivity.class.getName(), host.getComponent().getClassName());
        FragmentHostActivity clones = Robolectric.buildActivity(FragmentHostActivity.class, host).setup().get();
        // The clone settings row opens a fragment host whose container holds CloneSettingsPage.
        assertTrue(clones.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof app.clone.CloneSettingsPage);
        assertNotNull(withText(clones.getWindow().getDecorView(), app.getString(R.string.title_clone_settings)));
        settings.findViewById(R.id.updateApc).performClick();
        Intent notes = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), notes.getComponent().getClassName());
        // Only the presence of the URL extra is checked, not its value.
        assertNotNull(notes.getStringExtra("key_url"));
    }

    @Test
    public void vpnDialogOpensStoreOrLaunchesTheApp() {
        // First without the VPN package and then with it, so the dialog's action switches from the
        // store link to launching the app.
        for (boolean installed : new boolean[] {false, true}) {
            if (installed) {
                install("com.trustyourself", "VPN");
            }
            SettingsActivity settings = open();
            settings.findViewById(R.id.vpnApc).performClick();
            // Idling lets the dialog fragment transaction commit before it is looked up by tag.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("free_vpn");
            dialog.getDialog().findViewById(R.id.btn_action).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Launching the installed app goes through the application context, while the store
            // link goes through the activity.
            Intent started = installed ? shadowOf(app).getNextStartedActivity() : shadowOf(settings).getNextStartedActivity();
            if (installed) {
                assertEquals("com.trustyourself", started.getComponent().getPackageName());
            } else {
                assertEquals(STORE + "com.trustyourself", started.getDataString());
            }
            // Either way, the action dismisses the dialog.
            assertNull(settings.getSupportFragmentManager().findFragmentByTag("free_vpn"));
        }
    }

    @Test
    public void adSlotShowsBannerUntilTheAdLoads() {
        // Releasing the slot makes the screen start without a loaded ad.
        AdManager.getInstance().release("SPACE_SETTING_NATIVE");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).create().get();
        ViewGroup container = settings.findViewById(R.id.native_ad_container);
        View banner = container.getChildAt(0);
        // Without a loaded ad, the container's first child is the warning banner.
        assertNotNull(withText(banner, app.getString(R.string.clone_warning)));
        banner.performClick();
        // The banner opens the store listing of another package, with a referrer parameter
        // appended.
        assertEquals(STORE + "com.chat.encryption.protect.cipherchat&referrer=clone_32",
                shadowOf(app).getNextStartedActivity().getDataString());
        // The ad load started by the screen later replaces the banner, leaving a single
        // NativeAdView.
        await(() -> container.getChildCount() == 1 && container.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void loadedAdShowsAtOnce() {
        // The listener body is empty; readiness is polled with isLoaded instead.
        AdManager.getInstance().load("SPACE_SETTING_NATIVE", new app.ads2.AdListener() {
            @Override
            public void onAdLoaded(String id) {
            }
        });
        await(() -> AdManager.getInstance().isLoaded("SPACE_SETTING_NATIVE"));
        ViewGroup container = open().findViewById(R.id.native_ad_container);
        // With the ad already loaded, the first child is the ad view right after setup, with no
        // banner shown first.
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void bannerStaysAwayWhileItsPackageIsInstalled() {
        install("com.chat.encryption.protect.cipherchat", "Chat");
        AdManager.getInstance().release("SPACE_SETTING_NATIVE");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).create().get();
        ViewGroup container = settings.findViewById(R.id.native_ad_container);
        // With the banner's package installed and no ad loaded, the container stays empty.
        assertEquals(0, container.getChildCount());
    }
}
