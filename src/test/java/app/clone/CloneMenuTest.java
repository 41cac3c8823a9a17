/*
 * Tests the popup menu on a cloned app's grid cell. setUp installs two packages, clones both
 * through ActivityHelper and waits until the grid shows them after the add cell. menu()
 * long-presses a cell and returns the popup's rows, and each test clicks one row by index. The
 * tests then check the outcome: a pinned shortcut, a started page, a removed clone, a fix row
 * present only for the second package, or a feedback mail.
 */
package app.clone;

import static app.clone.CloneFixtures.await;
import static app.clone.CloneFixtures.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garralia.chromer.R;
import com.garralia.chromer.ac.p.da;
import com.garralia.chromer.ac.p.fda;
import com.garralia.chromer.ac.p.spa;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.MainPagerActivity;
import core.ActivityHelper;

@RunWith(RobolectricTestRunner.class)
public class CloneMenuTest {
    private MainPagerActivity main;
    private AppGridFragment grid;

    @Before
    public void setUp() {
        CloneFixtures.hostIs64Bit();
        // Version 3 here gives the "_v3" ending of the feedback subject below.
        install("com.example.alpha", "Alpha", null, 0, true, 3);
        install("com.tencent.ig", "Game");
        // Both clones are made from the sourceDir paths that CloneFixtures.install set.
        ActivityHelper.get().installPackage("/data/app/com.example.alpha/base.apk", 1408);
        ActivityHelper.get().installPackage("/data/app/com.tencent.ig/base.apk", 1408);
        main = Robolectric.buildActivity(MainPagerActivity.class).setup().visible().get();
        grid = CloneFixtures.fragment(main, AppGridFragment.class);
        // Three items: the add cell at 0, the first clone at 1 and the second clone at 2.
        await(() -> AppGridFragment.getAdapter(grid).getItemCount() == 3);
    }

    /** Long-presses the grid cell and returns the rows of its menu. */
    private ViewGroup menu(int position) {
        RecyclerView list = grid.getView().findViewById(R.id.rv_list);
        // Waits for layout so the holder exists before long-clicking it.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The popup's content view holds one child per menu row, in row order.
        return (ViewGroup) AppGridFragment.getPopupWindow(grid).getContentView();
    }

    @Test
    public void fingerLongPressShowsTheMenuAndLaunchesNothing() {
        RecyclerView list = grid.getView().findViewById(R.id.rv_list);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // A real touch held for 1000 ms on the looper clock, rather than performLongClick.
        // Checking both intent queues then proves the long press starts nothing.
        CloneFixtures.touch(list, list.findViewHolderForAdapterPosition(1).itemView, 1000);
        assertTrue(AppGridFragment.getPopupWindow(grid).isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(CloneFixtures.nextStarted());
    }

    @Test
    public void createShortcutPinsALauncherOfTheClone() {
        menu(1).getChildAt(0).performClick();
        ShortcutInfo shortcut = main.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        // The pinned shortcut's id and short label both put "p:" before the package name and the
        // label.
        assertEquals("p:com.example.alpha", shortcut.getId());
        assertEquals("p:Alpha", shortcut.getShortLabel().toString());
        Intent intent = shortcut.getIntent();
        // The shortcut intent targets spa and carries the package in MODEL_ARGUMENT.
        assertEquals(spa.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.alpha", intent.getStringExtra("MODEL_ARGUMENT"));
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.iv_toast_icon));
        assertFalse(AppGridFragment.getPopupWindow(grid).isShowing());
    }

    @Test
    public void appInfoOpensTheDetailPage() {
        menu(1).getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(da.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.alpha", next.getStringExtra("pkg"));
        assertEquals("Alpha", next.getStringExtra("label"));
    }

    @Test
    public void removeDropsTheCellAndTheClone() {
        // Clearing toasts first makes the later count of 1 refer only to the removal.
        ShadowToast.reset();
        menu(1).getChildAt(2).performClick();
        // The cell goes at once, but the uninstall finishes later, so the await waits for both the
        // uninstall and its single toast.
        assertEquals(2, AppGridFragment.getAdapter(grid).getItemCount());
        await(() -> !ActivityHelper.get().isInstalled("com.example.alpha") && ShadowToast.shownToastCount() == 1);
        assertTrue(ActivityHelper.get().isInstalled("com.tencent.ig"));
    }

    @Test
    public void fixEntryOnlyForAMappedPackage() {
        // The first clone's menu has four rows and the second's has five. The extra row sits at
        // index 3, so for the second clone that index opens fda instead of feedback.
        assertEquals(4, menu(1).getChildCount());
        ViewGroup rows = menu(2);
        assertEquals(5, rows.getChildCount());
        rows.getChildAt(3).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(fda.class.getName(), next.getComponent().getClassName());
        assertEquals("com.tencent.ig", next.getStringExtra("pkg"));
    }

    @Test
    public void feedbackMailsAboutTheClone() {
        CloneFixtures.mailApp();
        menu(1).getChildAt(3).performClick();
        Intent sent = CloneFixtures.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The subject is the prefix, the package and the versionName joined by underscores, which
        // ends in _com.example.alpha_v3.
        assertEquals(main.getString(R.string.feedback_subject_prefix) + "_com.example.alpha_v3",
                sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi:"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
    }
}
