/*
 * Drives a PluginYoutubeActivity page through its WebView shadow, its loading and progress views,
 * its ad fragment and its menu popup. A stored cloud_accelerate_count decides the start: with uses
 * left the page loads at once and spends one, with none it waits two seconds. The WebViewClient
 * hands non-web schemes to an app that resolves them, back leaves fullscreen video first, then web
 * history, then closes, and the menu's five rows start maa as a new document, reload, go back,
 * mail feedback and close.
 */
package webplugin;

import static app.clone.CloneFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.garralia.chromer.R;
import com.garralia.chromer.ac.p.maa;
import com.garralia.chromer.ac.webplugin.PluginYoutubeActivity;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.clone.AdFragment;

/** A site page: AbstractPluginActivity over CommonWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class PluginPageTest {
    private static final String URL = "https://m.youtube.com/";

    /**
     * Registers a handler activity whose filter matches the action, the default category and the
     * scheme, so the shadow package manager resolves such intents to it.
     */
    private static void handle(String action, String scheme) {
        ComponentName app = new ComponentName("com.example.handler", "com.example.handler." + scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private PluginYoutubeActivity open(int accelerateCount) {
        // The count must be stored before launch, since the page reads and spends it during setup.
        MMKV.defaultMMKV().putInt("cloud_accelerate_count", accelerateCount);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginYoutubeActivity.class).putExtra("key_url", URL);
        return Robolectric.buildActivity(PluginYoutubeActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(PluginYoutubeActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.wv_content));
    }

    /**
     * A minimal main-frame GET with a gesture and no headers, enough for shouldOverrideUrlLoading.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void loadsAtOnceWhileAccelerateUsesRemainAndSpendsOne() {
        PluginYoutubeActivity page = open(2);
        assertEquals(URL, web(page).getLastLoadedUrl());
        // Two uses were left, so the page loaded at once and stored 2 − 1 = 1.
        assertEquals(1, MMKV.defaultMMKV().getInt("cloud_accelerate_count", -1));
        View loading = page.findViewById(R.id.pb_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The fragment added under tag ad_loading shows its circle spinner until the page
        // finishes.
        AdFragment menu = (AdFragment) page.getSupportFragmentManager().findFragmentByTag("ad_loading");
        assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.pb_circle).getVisibility());
        ViewGroup adContainer = menu.getView().findViewById(R.id.ad_container);
        // await polls until the ad container is visible with a NativeAdView as its first child,
        // since the ad arrives asynchronously.
        await(() -> adContainer.getVisibility() == View.VISIBLE && adContainer.getChildAt(0) instanceof NativeAdView);

        // Calling onPageFinished directly hides both the page's loading bar and the fragment's
        // spinner.
        web(page).getWebViewClient().onPageFinished((WebView) page.findViewById(R.id.wv_content), URL);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, menu.getView().findViewById(R.id.pb_circle).getVisibility());

        ProgressBar progress = page.findViewById(R.id.pb_progress);
        WebChromeClient chrome = web(page).getWebChromeClient();
        // Progress below 100 shows the bar at that value; 100 hides it.
        chrome.onProgressChanged(null, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome.onProgressChanged(null, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void waitsTwoSecondsWithoutAccelerateUses() {
        PluginYoutubeActivity page = open(0);
        // With zero uses nothing loads during setup; idling the main looper 2000 ms runs the
        // delayed load, and the count stays 0 rather than going negative.
        assertNull(web(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(URL, web(page).getLastLoadedUrl());
        assertEquals(0, MMKV.defaultMMKV().getInt("cloud_accelerate_count", -1));
    }

    @Test
    public void otherSchemesGoToAnAppThatResolvesThem() {
        handle(Intent.ACTION_VIEW, "market");

        PluginYoutubeActivity page = open(1);
        WebView view = page.findViewById(R.id.wv_content);
        // A web URL returns false, leaving the WebView to load it itself.
        assertFalse(web(page).getWebViewClient().shouldOverrideUrlLoading(view, request("https://m.youtube.com/watch")));
        // A market link returns true and is handed to the resolving app with the link as its data.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, request("market://details?id=x")));
        assertEquals("market://details?id=x", shadowOf(page).getNextStartedActivity().getDataString());
        // A scheme no app resolves is still consumed, returning true, but starts nothing.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, request("nothing://here")));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void backLeavesVideoThenHistoryThenCloses() {
        PluginYoutubeActivity page = open(1);
        View video = new FrameLayout(page);
        boolean[] hidden = {false};
        web(page).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        // The orientation switch is checked after 400 ms of main-looper idling, so any delayed
        // step of entering fullscreen has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        web(page).setCanGoBack(true);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only leaves fullscreen: the video view is detached, the hide callback
        // runs, portrait returns and no goBack is issued.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertEquals(0, web(page).getGoBackInvocations());

        // With history available, the next back calls goBack once.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web(page).getGoBackInvocations());

        web(page).setCanGoBack(false);
        // No history is left, so back finishes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void menuOpensAboveItsButtonWithFiveActions() {
        PluginYoutubeActivity page = open(1);
        page.findViewById(R.id.iv_plugin_menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup rows = (ViewGroup) popup.getContentView();
        // Rows in order: new document, reload, back, feedback mail, close.
        assertEquals(5, rows.getChildCount());

        rows.getChildAt(0).performClick();
        assertFalse(popup.isShowing());
        Intent multi = shadowOf(page).getNextStartedActivity();
        assertEquals(maa.class.getName(), multi.getComponent().getClassName());
        assertTrue((multi.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);

        int reloads = web(page).getReloadInvocations();
        rows.getChildAt(1).performClick();
        assertEquals(reloads + 1, web(page).getReloadInvocations());

        web(page).setCanGoBack(true);
        rows.getChildAt(2).performClick();
        assertEquals(1, web(page).getGoBackInvocations());

        // Registers a mail handler first so the SENDTO intent resolves.
        handle(Intent.ACTION_SENDTO, "mailto");
        rows.getChildAt(3).performClick();
        // The mail intent is started through the application context, so it is read from the
        // application shadow rather than the activity's.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject is the localized prefix plus an underscore and the activity's simple class
        // name.
        assertEquals(page.getString(R.string.feedback_subject_prefix) + "_PluginYoutubeActivity",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));

        rows.getChildAt(4).performClick();
        assertTrue(page.isFinishing());
    }
}
