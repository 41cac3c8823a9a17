/*
 * Tests adding clones from the main screen's grid. A click on the first grid cell opens the
 * add_app_dialog picker; the test then searches, toggles rows and confirms. It checks the new grid
 * cells, the clones ActivityHelper reports, the closing install dialog and what a fresh activity
 * lists. The second test covers a row whose native code does not match the 64-bit host. That row
 * opens a hint instead of being selected, and the hint either starts a store page or launches the
 * matching companion package. Packages come from CloneFixtures.install, and each wait goes through
 * await.
 */
package app.clone;

import static app.clone.CloneFixtures.await;
import static app.clone.CloneFixtures.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garralia.chromer.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import R.AppQuery;
import app.ui.MainPagerActivity;
import core.ActivityHelper;

@RunWith(RobolectricTestRunner.class)
public class AddCloneTest {
    private MainPagerActivity main;
    private AppGridFragment grid;

    @Before
    public void setUp() {
        // Set before the activity is built, so the host ABI is in place when the screens read it.
        CloneFixtures.hostIs64Bit();
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        // This system app, the no-launcher package and the companion package below are all left
        // out of the picker. Only four of the eight installs are listed.
        install("com.example.system", "System", null, ApplicationInfo.FLAG_SYSTEM, true, 1);
        install("com.example.nolauncher", "Hidden", null, 0, false, 1);
        install(companions().iterator().next(), "Companion");
        // 32-bit native code on a 64-bit host: the row is listed, but clicking it opens the hint
        // tested below.
        install("com.example.old", "Old", "armeabi-v7a", 0, true, 1);
        install("com.google.android.gms", "Play services");
        install("com.whatsapp", "Chat", null, ApplicationInfo.FLAG_SYSTEM, true, 1);
        main = Robolectric.buildActivity(MainPagerActivity.class).setup().visible().get();
        grid = CloneFixtures.fragment(main, AppGridFragment.class);
        // Before anything is cloned the grid has only one cell, and position 0 is the cell that
        // opens the picker.
        await(() -> AppGridFragment.getAdapter(grid).getItemCount() == 1);
    }

    /**
     * RecyclerView creates holders only during layout, so this waits until the position is laid
     * out before returning its holder.
     */
    private RecyclerView.ViewHolder cell(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads only attached row views, so it lists what is laid out rather than everything in the
     * adapter.
     */
    private static List<String> listed(AddAppDialog dialog) {
        RecyclerView list = dialog.getView().findViewById(R.id.rv_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_row_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void addCellClonesTheChosenApps() throws Exception {
        cell(grid.getView().findViewById(R.id.rv_list), 0).itemView.performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("add_app_dialog") != null);
        AddAppDialog dialog = (AddAppDialog) main.getSupportFragmentManager().findFragmentByTag("add_app_dialog");
        await(() -> listed(dialog).size() == 4);
        // The host is not offered; a system app on the allow-list is, the tracked Google package is not.
        assertEquals(List.of("Alpha", "Beta", "Old", "Chat"), listed(dialog));

        ((EditText) dialog.getView().findViewById(R.id.et_search)).setText("Bet");
        // "Bet" leaves only Beta. "com.example." then keeps three rows and drops Chat, whose
        // package name lies outside that prefix. This shows the filter matches package names as
        // well as labels.
        await(() -> listed(dialog).equals(List.of("Beta")));
        ((EditText) dialog.getView().findViewById(R.id.et_search)).setText("com.example.");
        await(() -> listed(dialog).equals(List.of("Alpha", "Beta", "Old")));

        // Confirming with nothing selected shows a toast and leaves the dialog open.
        dialog.getView().findViewById(R.id.iv_confirm).performClick();
        assertEquals("please choose clone app", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        RecyclerView rows = dialog.getView().findViewById(R.id.rv_list);
        // Clicks toggle selection. In the filtered list, row 0 (Alpha) is clicked once and row 1
        // (Beta) three times (on, off, on), so the count reads 2.
        cell(rows, 0).itemView.performClick();
        cell(rows, 1).itemView.performClick();
        cell(rows, 1).itemView.performClick();
        cell(rows, 1).itemView.performClick();
        TextView count = dialog.getView().findViewById(R.id.tv_selected_count);
        assertEquals("2", count.getText().toString());

        int[] inserted = {0};
        // Counts inserted items so the test can see that the grid announces the new cells as
        // insertions, not as a full refresh.
        AppGridFragment.getAdapter(grid).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        dialog.getView().findViewById(R.id.iv_confirm).performClick();
        Thread.sleep(300); // a busy main thread: cloning finishes before the install dialog is added
        RecyclerView cells = grid.getView().findViewById(R.id.rv_list);
        // Three cells: the add cell plus two clones, with Beta last at position 2.
        await(() -> cells.getChildCount() == 3);
        assertEquals("Beta", ((TextView) cell(cells, 2).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("the new cells are announced as inserted", 2, inserted[0]);
        await(() -> !dialog.isAdded());
        assertTrue(ActivityHelper.get().isInstalled("com.example.alpha"));
        assertTrue(ActivityHelper.get().isInstalled("com.example.beta"));
        // installDialog is private to AppGridFragment, so reflection reads it. This lets the test
        // check the dialog object even after it has left the fragment manager.
        java.lang.reflect.Field shown = AppGridFragment.class.getDeclaredField("installDialog");
        shown.setAccessible(true);
        InstallAnimDialog anim = (InstallAnimDialog) shown.get(grid);
        await(() -> CloneFixtures.child(grid, InstallAnimDialog.class) == null);
        assertFalse("the install dialog closes when cloning finished", anim.isAdded());

        // After a restart the grid lists the clones again, each cell bound to its label.
        MainPagerActivity again = Robolectric.buildActivity(MainPagerActivity.class).setup().visible().get();
        AppGridFragment grid2 = CloneFixtures.fragment(again, AppGridFragment.class);
        // Three items again: the add cell and both clones, read back by the new activity.
        await(() -> AppGridFragment.getAdapter(grid2).getItemCount() == 3);
        RecyclerView cells2 = grid2.getView().findViewById(R.id.rv_list);
        assertEquals("Alpha", ((TextView) cell(cells2, 1).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Beta", ((TextView) cell(cells2, 2).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void rowOfTheOtherBitnessOpensTheHint() {
        cell(grid.getView().findViewById(R.id.rv_list), 0).itemView.performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("add_app_dialog") != null);
        AddAppDialog dialog = (AddAppDialog) main.getSupportFragmentManager().findFragmentByTag("add_app_dialog");
        await(() -> listed(dialog).size() == 4);
        RecyclerView rows = dialog.getView().findViewById(R.id.rv_list);
        // In the unfiltered list, position 2 is the armeabi-v7a package.
        cell(rows, 2).itemView.performClick();
        // A row of the other bitness is not counted as selected.
        assertEquals("0", ((TextView) dialog.getView().findViewById(R.id.tv_selected_count)).getText().toString());
        await(() -> dialog.getChildFragmentManager().findFragmentByTag("free_vpn") != null);
        InstallHintDialog hint = (InstallHintDialog) dialog.getChildFragmentManager().findFragmentByTag("free_vpn");

        hint.getView().findViewById(R.id.btn_action).performClick();
        // The store intent goes through the application context, so it is read with nextStarted
        // rather than from the activity's shadow.
        Intent store = CloneFixtures.nextStarted();
        assertNotNull(store);
        String storePage = "https://play.google.com/store/apps/details?id=";
        assertTrue(store.getDataString().startsWith(storePage));
        // The part after the store-page prefix is the companion package id, which must end in
        // .arm32 and belong to the companion set.
        String variant = store.getDataString().substring(storePage.length());
        assertTrue("the 32-bit companion", variant.endsWith(".arm32") && companions().contains(variant));
        await(() -> !hint.isAdded());

        // With the companion installed, the button launches it instead.
        install(variant, "Companion 32");
        // The hint is reopened directly for the same row, now that the companion is installed.
        InstallHintDialog.show(true, "com.example.old", dialog.getChildFragmentManager());
        await(() -> dialog.getChildFragmentManager().findFragmentByTag("free_vpn") != null);
        ((InstallHintDialog) dialog.getChildFragmentManager().findFragmentByTag("free_vpn")).getView()
                .findViewById(R.id.btn_action).performClick();
        Intent launch = CloneFixtures.nextStarted();
        // The launch intent names the companion's package.
        assertEquals(variant, launch.getComponent().getPackageName());
    }

    /** The companion packages AppQuery keeps out of the picker. */
    @SuppressWarnings("unchecked")
    private static Set<String> companions() {
        // cloneAppPackages is a private static field, so it is read with a null target. Any
        // reflection failure becomes an AssertionError, failing the test instead of continuing
        // without the set.
        try {
            Field field = AppQuery.class.getDeclaredField("cloneAppPackages");
            field.setAccessible(true);
            return (Set<String>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
