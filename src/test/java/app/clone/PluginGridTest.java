/*
 * Drives the main pager activity under Robolectric onto its web-plugin page and checks the site
 * grid: its size and column count, the ad container being filled, a tap starting a site activity
 * with that site's URL as a new document, and a long press that opens a popup menu without
 * starting anything. The menu's single row pins a site shortcut and shows a confirmation toast.
 * Each test builds its own activity. openPluginPage switches the pager before it looks up the
 * fragment, so the page switch always comes first.
 */
package app.clone;

import static app.clone.CloneFixtures.await;
import static app.clone.CloneFixtures.fragment;
import static app.clone.CloneFixtures.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garralia.chromer.R;
import com.garralia.chromer.ac.webplugin.PluginYoutubeActivity;
import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.MainPagerActivity;

/** The web-plugin page of the main pager and its site shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class PluginGridTest {

    /**
     * Selects pager index 1, the plugin page, then returns the PluginFragment that the fixtures
     * helper finds on the activity.
     */
    private PluginFragment openPluginPage(MainPagerActivity main) {
        ((ViewPager) main.findViewById(R.id.vg_main_pager)).setCurrentItem(1);
        return fragment(main, PluginFragment.class);
    }

    @Test
    public void gridListsSeventeenSitesAndOpensOne() {
        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        PluginFragment page = openPluginPage(main);
        ViewGroup adRoot = page.getView().findViewById(R.id.ad_plugin_root);
        RecyclerView grid = page.getView().findViewById(R.id.rv_content);
        // 17 sites in 4 columns make five rows: four full rows and a last row holding one tile.
        assertEquals(17, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The ad container must end up with an AdView as its first child; await retries the check
        // instead of requiring it right after setup.
        await(() -> adRoot.getChildAt(0) instanceof AdView);

        // The activity was never made visible, so the grid is measured and laid out by hand at
        // 1080 by 2000. Without this the RecyclerView has no child views and getChildAt(0) returns
        // null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        // Child 0 is adapter position 0, the tile whose label the next line checks.
        View youtube = grid.getChildAt(0);
        assertNotNull(withText(youtube, "YouTube"));
        youtube.performClick();
        // The shadow records the started intent instead of launching it, and
        // getNextStartedActivity takes it off the list.
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(PluginYoutubeActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://m.youtube.com/", site.getStringExtra("key_url"));
        // Only the new-document bit is masked, so any other flags on the intent don't affect the
        // check.
        assertTrue((site.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);
    }

    @Test
    public void fingerLongPressShowsTheMenuAndOpensNothing() {
        // visible() lets Robolectric lay out the window, so here the grid gets its children by
        // itself and the test waits for them instead of laying out by hand.
        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class).setup().visible().get();
        RecyclerView grid = openPluginPage(main).getView().findViewById(R.id.rv_content);
        await(() -> grid.getChildCount() > 0);
        // Presses the first tile through a touch sequence rather than performLongClick, so the
        // gesture path is the one checked.
        CloneFixtures.touch(grid, grid.getChildAt(0), 1000);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The long press must not also count as a tap, so no activity may have been started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void longPressMenuPinsASiteShortcut() {
        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        RecyclerView grid = openPluginPage(main).getView().findViewById(R.id.rv_content);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        grid.getChildAt(0).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) menu.getContentView();
        // The menu holds exactly one row, the pin action that the next click triggers.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();

        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // The pinned shortcut is polled for rather than checked at once after the click.
        await(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        // The shortcut id is the site's label, not its URL.
        assertEquals("YouTube", pinned.get(0).getId());
        Intent open = pinned.get(0).getIntent();
        // The shortcut intent names the host package and the site activity class explicitly.
        assertEquals(main.getPackageName(), open.getComponent().getPackageName());
        assertEquals(PluginYoutubeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(main.getString(R.string.msg_site_shortcut_created), ShadowToast.getTextOfLatestToast());
    }
}
