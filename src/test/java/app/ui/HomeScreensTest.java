/*
 * Robolectric tests for the splash, main pager and clone-launch screens, and for the main screen's
 * reaction to a settings result. The splash tests race the preload on BackgroundExecutor against a
 * 2000 ms main-looper timeout and check that exactly one of the two navigates to
 * MainPagerActivity; filling the pool's threads with tasks blocked on a latch forces the timeout
 * path. The launch tests install fixture packages through CloneFixtures, wait for the started
 * intent, and check that the launcher either finishes on pause or falls back home with a toast.
 * The pager tests check the two pages and how the page and the radio tab are linked.
 */
package app.ui;

import static app.clone.CloneFixtures.await;
import static app.clone.CloneFixtures.install;
import static app.clone.CloneFixtures.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.garralia.chromer.R;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import app.clone.AppGridFragment;
import app.clone.PluginFragment;
import app.clone.PluginPagerAdapter;
import core.ActivityHelper;
import R.BackgroundExecutor;

/** Splash, main pager and clone launch screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreensTest.ShadowWallpaper.class)
public class HomeScreensTest {
    /** Robolectric's own wallpaper shadow cannot load on SDK 35 (it names an SDK 36 class). */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            // Returns a 4x4 bitmap drawable, so wallpaper code receives a BitmapDrawable, which
            // the settings-result test checks for.
            return new BitmapDrawable(null, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashGoesToMainOnceThePreloadFinishes() {
        SplashActivity splash = resumed();
        // The preload runs on the background executor; the 2000 ms timeout is not reached here.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so the null check below can only see a
        // second navigation.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Running the clock 2500 ms lets the timeout fire if it were still pending; it must not
        // start anything once the preload has navigated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull("the timeout navigated a second time", shadowOf(splash).getNextStartedActivity());
    }

    /** Not made visible: under Robolectric the icon's endless animation would advance the clock past the timeout. */
    private static SplashActivity resumed() {
        return Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
    }

    @Test
    public void splashTimesOutToMainWhileThePreloadIsHeldUp() throws Exception {
        // Both tasks block on this latch and take up the pool threads, so the preload queued by
        // the splash cannot run until countDown.
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 2; i++) {
            BackgroundExecutor.getInstance().execute(() -> awaitQuietly(hold::await));
        }
        SplashActivity splash;
        try {
            splash = resumed();
            // A second splash is destroyed before its timeout, so that pending timeout must not
            // navigate.
            ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).create().start().resume().pause().stop().destroy();
            // Nothing has navigated yet: the preload is stuck and no clock time has passed.
            assertNull(shadowOf(splash).getNextStartedActivity());
            // Exactly 2000 ms of idling fires the timeout, which opens the main pager.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(MainPagerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertNull("a splash left early navigated", shadowOf(left.get()).getNextStartedActivity());
        } finally {
            // Releasing the latch in finally keeps the shared pool from staying blocked when an
            // assertion fails.
            hold.countDown();
        }
        // Both pool threads meeting here means the queued preload has run.
        CyclicBarrier drained = new CyclicBarrier(3);
        // The barrier needs three parties, the two pool tasks plus this thread, and they can only
        // meet once both threads are free of earlier queued work.
        for (int i = 0; i < 2; i++) {
            BackgroundExecutor.getInstance().execute(() -> awaitQuietly(() -> drained.await(10, TimeUnit.SECONDS)));
        }
        // The ten-second limit makes a stuck pool fail with an exception instead of hanging the
        // run.
        drained.await(10, TimeUnit.SECONDS);
        // The preload, finishing after the timeout has already navigated, must not start a second
        // activity.
        assertNull("the preload navigated a second time", shadowOf(splash).getNextStartedActivity());
    }

    private interface Wait {
        void run() throws Exception;
    }

    /**
     * Swallows interruption, timeout and barrier errors so pool tasks end quietly; the barrier
     * wait on the test thread is not wrapped and still throws.
     */
    private static void awaitQuietly(Wait wait) {
        try {
            wait.run();
        } catch (Exception ignored) {
        }
    }

    @Test
    public void splashWithModelArgumentOpensTheCloneLauncher() {
        // With MODEL_ARGUMENT set, the splash passes its value on as the pkg extra to
        // AppLaunchActivity instead of opening the main pager.
        Intent intent = new Intent(app, SplashActivity.class).putExtra("MODEL_ARGUMENT", "com.example.alpha");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppLaunchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.alpha", next.getStringExtra("pkg"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchStartsTheClonedPackageAndFinishesOnPause() {
        String apk = install("com.example.alpha", "Alpha").applicationInfo.sourceDir;
        // The APK written by install is then installed through ActivityHelper with flags 0, and
        // must succeed before the launch screen can find it.
        assertTrue(ActivityHelper.get().installPackage(apk, 0).isSuccess);
        Intent intent = new Intent(app, AppLaunchActivity.class).putExtra("pkg", "com.example.alpha");
        ActivityController<AppLaunchActivity> c = Robolectric.buildActivity(AppLaunchActivity.class, intent).setup();
        // The launch screen shows the package's icon before the package starts.
        assertNotNull(((android.widget.ImageView) c.get().findViewById(R.id.iv_app_launch)).getDrawable());
        // The package is started from the application context, so the app's shadow records it
        // rather than the activity's.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.alpha", started.getComponent().getPackageName());
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        c.pause();
        // Pausing the launch screen finishes it, so returning does not land on it again.
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void launchWithoutLaunchIntentToastsAndGoesHome() {
        install("com.example.nolauncher", "NoLauncher", null, 0, false, 1);
        Intent intent = new Intent(app, AppLaunchActivity.class).putExtra("pkg", "com.example.nolauncher");
        AppLaunchActivity a = Robolectric.buildActivity(AppLaunchActivity.class, intent).setup().get();
        // The wait covers background work: both the home navigation and the error toast must be
        // present before checking.
        await(() -> shadowOf(a).peekNextStartedActivity() != null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(MainPagerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.clone_module_launch_error), ShadowToast.getTextOfLatestToast());
        // Nothing was started on the application context, so the package itself was never
        // launched.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pagerHoldsBothPagesAndTabsFollowSwipes() {
        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vg_main_pager);
        RadioGroup tabs = main.findViewById(R.id.rg_main_tabgroup);
        // Page 0 is the clone grid and page 1 the plugin page.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(((PluginPagerAdapter) pager.getAdapter()).getItem(0) instanceof AppGridFragment);
        assertTrue(((PluginPagerAdapter) pager.getAdapter()).getItem(1) instanceof PluginFragment);
        // Changing the page in code checks the matching radio tab and unchecks the other.
        pager.setCurrentItem(1);
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
        assertFalse(((RadioButton) tabs.getChildAt(0)).isChecked());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
    }

    @Test
    public void tappingATabLeavesThePageAndTheCheckedTab() {
        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class).setup().visible().get();
        RadioGroup tabs = main.findViewById(R.id.rg_main_tabgroup);
        // A touch on the second tab changes neither the page nor the checked tab.
        touch(tabs, tabs.getChildAt(1), 0);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vg_main_pager)).getCurrentItem());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        assertFalse(((RadioButton) tabs.getChildAt(1)).isChecked());
    }

    @Test
    public void settingsResultReappliesWallpaperOrColour() {
        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        ColorDrawable bg = (ColorDrawable) main.findViewById(R.id.contentPanel).getBackground();
        // With no wallpaper flag set, the content panel shows the bgMain colour.
        assertEquals(app.getColor(R.color.bgMain), bg.getColor());

        main.findViewById(R.id.title_bar_settings).performClick();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Storage permission and the stored flag are both set before the result arrives, so the
        // reapply step takes the wallpaper path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MMKV.defaultMMKV().putBoolean("app_background_img_enable", true);
        // 100000 is the code the settings screen returns after its switch changes; receiving it
        // reapplies the background, here as the BitmapDrawable from ShadowWallpaper.
        shadowOf(main).receiveResult(settings, 100000, null);
        assertTrue(main.findViewById(R.id.contentPanel).getBackground() instanceof BitmapDrawable);
    }
}
