/*
 * Resolves the launcher through the package manager instead of naming the splash class, then
 * builds the main pager from the splash's outgoing intent. It checks the two fragment pages and
 * the add-cell text, and draws the decor view into a bitmap. collectTexts and findPager both walk
 * the view tree depth-first: the first skips hidden subtrees, and the second stops at the first
 * pager it finds.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric hosts the app, launches the manifest's launcher activity, lets the splash
 * navigate, then prints the class and the visible texts of the screen it lands on and saves a PNG
 * of it under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandingTest {

    @Test
    public void launcherLandsOnClonesAndPlugins() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails at once if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // 2000 ms of main-looper time reaches the splash timeout, so it navigates even if the
        // preload has not finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash navigated nowhere", next);
        assertEquals(MainPagerActivity.class.getName(), next.getComponent().getClassName());

        // The main pager is built from the splash's own intent, so any extras it sent arrive too;
        // visible() attaches the window so views are laid out with real sizes.
        Activity main = Robolectric.buildActivity(MainPagerActivity.class, next).setup().visible().get();
        // Idling runs posted layout and fragment work before the texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Landed on " + main.getClass().getName());
        System.out.println("Visible texts: " + texts);

        ViewPager pager = findPager(root);
        assertNotNull(pager);
        assertEquals(2, pager.getAdapter().getCount());
        List<String> pages = new ArrayList<>();
        // The fragments attached to the activity's manager, not the adapter's items, show which
        // pages were actually created.
        for (androidx.fragment.app.Fragment page : ((MainPagerActivity) main).getSupportFragmentManager().getFragments()) {
            pages.add(page.getClass().getName());
        }
        System.out.println("Pages: " + pages);
        assertTrue(pages.contains("app.clone.AppGridFragment"));
        assertTrue(pages.contains("app.clone.PluginFragment"));
        // Finding the clone_add text among the visible texts shows that the grid rendered its add
        // cell.
        assertTrue("the clone grid shows its add cell", texts.contains(main.getString(com.garralia.chromer.R.string.clone_add)));

        // Needs a laid-out root: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir property overrides the folder; the default, target, is resolved
        // against the working directory.
        File out = new File(System.getProperty("screenshot.dir", "target"), "main_pager.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // compress returns false when the PNG could not be written, which fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped together with its whole subtree, even if its children
        // are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so only labels with content are printed and searched.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static ViewPager findPager(View view) {
        // Depth-first in child order: returns the first pager met, or null when the tree holds
        // none.
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
