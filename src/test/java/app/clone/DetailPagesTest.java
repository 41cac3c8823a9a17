/*
 * Tests three pages reached outside the grid: the page from da for a clone older than its
 * installed app, and the page from fda that copies OBB files out of the Download folder. The third
 * is CloneOptionActivity, which clones and removes a group of three packages from a switch row on
 * FragmentHostActivity. Installs and copies finish in the background, so tests wait for a result
 * toast with await and, where a page keeps an InstallAnimDialog, for it to close. Downloads is
 * registered under the MediaStore authority to list file names, and download() writes the matching
 * files.
 */
package app.clone;

import static app.clone.CloneFixtures.await;
import static app.clone.CloneFixtures.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garralia.chromer.R;
import com.garralia.chromer.ac.p.CloneOptionActivity;
import com.garralia.chromer.ac.p.da;
import com.garralia.chromer.ac.p.fda;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import app.ui.FragmentHostActivity;
import core.ActivityHelper;

@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    @Before
    public void setUp() {
        // Every page here runs against a 64-bit host.
        CloneFixtures.hostIs64Bit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The page showed its install dialog, and the dialog closes once the work is done. */
    private static void dialogClosed(Activity activity, Class<? extends Fragment> page) throws Exception {
        // The field is private on the page's fragment, found by type in the activity. A null value
        // fails the test before the wait starts.
        java.lang.reflect.Field field = page.getDeclaredField("installDialog");
        field.setAccessible(true);
        InstallAnimDialog dialog = (InstallAnimDialog) field.get(CloneFixtures.fragment((FragmentActivity) activity, page));
        assertNotNull("no install dialog was shown", dialog);
        await(() -> !dialog.isAdded());
    }

    private static Intent extras(Class<?> page, String pkg, String label) {
        // The intent carries the pkg and label extras these tests give each page.
        return new Intent(CloneFixtures.context(), page).putExtra("pkg", pkg).putExtra("label", label);
    }

    @Test
    public void cloneInfoPageUpdatesAnOlderClone() throws Exception {
        install("com.example.alpha", "Alpha", null, 0, true, 3);
        ActivityHelper.get().installPackage("/data/app/com.example.alpha/base.apk", 1408);
        // The host package is reinstalled as version 5 after being cloned at version 3, so the
        // clone is now older.
        install("com.example.alpha", "Alpha", null, 0, true, 5);

        Activity page = Robolectric.buildActivity(da.class, extras(da.class, "com.example.alpha", "Alpha")).setup().get();
        assertEquals("Alpha", text(page, R.id.detail_label));
        assertEquals("com.example.alpha", text(page, R.id.detail_package));
        // The page shows the clone's version, 3. The ABI line prints null because install was
        // given no ABI.
        assertEquals("3", text(page, R.id.detail_version));
        assertEquals("Abi: null", text(page, R.id.detail_abi));
        View install = page.findViewById(R.id.detail_action);
        // Visible because the installed app (version 5) is newer than the clone (version 3).
        assertEquals(View.VISIBLE, install.getVisibility());

        install.performClick();
        String done = page.getString(R.string.msg_install_success);
        await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        dialogClosed(page, PluginInstallFragment.class);
        assertEquals("5", text(page, R.id.detail_version));
        assertEquals(View.GONE, install.getVisibility());
        // After the update, the first recorded clone's flags are its original flags with the value
        // 4 ORed in.
        assertEquals(1408 | 4, ActivityHelper.get().getInstalledApks().get(0).flags);
    }

    /** Answers a Downloads query with the rows it was given. */
    public static class Downloads extends ContentProvider {
        /**
         * Static, so the test can set the rows before the page makes its query.
         */
        static String[] names = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored: every query returns one DISPLAY_NAME
            // column with one row per name.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Downloads.DISPLAY_NAME});
            for (String name : names) {
                cursor.addRow(new Object[] {name});
            }
            return cursor;
        }

        /**
         * Only query is used here; the other methods just satisfy the abstract ContentProvider.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void download(String name, int size) throws IOException {
        // The file lives under external storage in Download/ and is filled with size zero bytes,
        // so only its length matters.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void fixPageCopiesTheLargestObb() throws IOException {
        install("com.tencent.ig", "Game");
        ActivityHelper.get().installPackage("/data/app/com.tencent.ig/base.apk", 1408);
        // The sizes decide the pick. The text file is largest at 30 bytes but is not an OBB, so of
        // the two OBB files the 20-byte patch file is expected to be copied.
        download("main.1.com.tencent.ig.obb", 10);
        download("patch.2.com.tencent.ig.obb", 20);
        download("com.tencent.ig.notes.txt", 30);
        Downloads.names = new String[] {"main.1.com.tencent.ig.obb", "patch.2.com.tencent.ig.obb", "com.tencent.ig.notes.txt"};
        // Registered before the page starts, so its query sees these names.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Downloads());

        Activity page = Robolectric.buildActivity(fda.class, extras(fda.class, "com.tencent.ig", "Game")).setup().get();
        assertTrue(((CheckBox) page.findViewById(R.id.cb_cache)).isChecked());
        assertFalse(((CheckBox) page.findViewById(R.id.cb_obb)).isChecked());

        page.findViewById(R.id.action_obb).performClick();
        // Without storage permission, the first click only requests it, with request code 1000.
        assertEquals(1000, shadowOf(page).getLastRequestedPermission().requestCode);

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.action_obb).performClick();
        // One toast appears at once; a second comes when the copy finishes.
        assertEquals(page.getString(R.string.msg_copy_obb), ShadowToast.getTextOfLatestToast());
        String copied = page.getString(R.string.msg_show_obb_folder);
        await(() -> copied.equals(ShadowToast.getTextOfLatestToast()));
        // The copy goes under Android/obb/<package>/ and keeps its file name.
        File target = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.tencent.ig/patch.2.com.tencent.ig.obb");
        assertEquals(20, target.length());
        // A copy that fails keeps the file already there and reports no success.
        new File(Environment.getExternalStorageDirectory(), "Download/patch.2.com.tencent.ig.obb").delete();
        ShadowToast.reset();
        // The task runs directly on the test thread against the page's PluginDetailFragment. The
        // idle after it lets any toast it posts be counted.
        new ObbCopyTask(CloneFixtures.fragment((FragmentActivity) page, PluginDetailFragment.class), copied).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(20, target.length());

        page.findViewById(R.id.action_cache).performClick();
        // The cache row starts an ACTION_VIEW intent for a fixed web address through the
        // application context.
        Intent promo = CloneFixtures.nextStarted();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals("https://files.example/shared/view", promo.getDataString());
    }

    @Test
    public void trackedGroupIsClonedThenDisabled() throws Exception {
        install("com.google.android.gms", "Play services");
        install("com.google.android.gsf", "Services framework");
        install("com.android.vending", "Play Store");
        // The controller is kept so the host can be paused and resumed later, which is when the
        // switch is checked again.
        ActivityController<FragmentHostActivity> host = Robolectric.buildActivity(FragmentHostActivity.class).setup();
        SwitchCompat cloned = host.get().findViewById(R.id.switch_clone);
        assertFalse(cloned.isChecked());
        host.get().findViewById(R.id.ll_clone_option).performClick();
        assertEquals(CloneOptionActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        // Built directly with no extras; the page shows the group's first package.
        Activity option = Robolectric.buildActivity(CloneOptionActivity.class).setup().get();
        assertEquals("Play services", text(option, R.id.detail_label));
        assertEquals(option.getString(R.string.gm_action_add), text(option, R.id.detail_action));
        option.findViewById(R.id.detail_action).performClick();
        String done = option.getString(R.string.msg_gm_done);
        await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        dialogClosed(option, AppInstallPage.class);
        // All three packages of the group must be cloned, not only the first.
        for (String pkg : new String[] {"com.google.android.gms", "com.google.android.gsf", "com.android.vending"}) {
            assertTrue(pkg, ActivityHelper.get().isInstalled(pkg));
        }
        assertEquals(option.getString(R.string.gm_action_remove), text(option, R.id.detail_action));
        CloneFixtures.mailApp();
        option.findViewById(R.id.detail_feedback).performClick();
        // Unlike the clone menu, this subject ends with the label rather than a version.
        assertEquals(option.getString(R.string.feedback_subject_prefix) + "_com.google.android.gms_Play services",
                CloneFixtures.nextStarted().getStringExtra(Intent.EXTRA_SUBJECT));
        host.pause().resume();
        assertTrue(cloned.isChecked());

        // Removing works on from a page opened after the real app was uninstalled.
        shadowOf(option.getPackageManager()).deletePackage("com.google.android.gms");
        // The real package is gone but its clone remains, and a fresh page must still offer
        // removal.
        Activity again = Robolectric.buildActivity(CloneOptionActivity.class).setup().get();
        ShadowToast.reset();
        again.findViewById(R.id.detail_action).performClick();
        // Removal finishes the page and shows exactly one toast.
        await(() -> again.isFinishing() && ShadowToast.shownToastCount() == 1);
        assertFalse(ActivityHelper.get().isInstalled("com.google.android.gms"));
        host.pause().resume();
        // After another resume, the switch reflects the removed clone.
        assertFalse(cloned.isChecked());
    }
}
