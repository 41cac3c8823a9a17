/*
 * Shared setup for the clone tests. install() registers packages with Robolectric's
 * ShadowPackageManager, adding a launcher activity when asked, and hostIs64Bit() sets the host's
 * ABI. await() pumps the main looper while background threads finish, polling a condition under a
 * deadline. The other helpers read started intents, simulate a held finger, find fragments by type
 * and find views by their text.
 */
package app.clone;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installed packages and waiting helpers shared by the clone tests. */
public final class CloneFixtures {
    private CloneFixtures() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A 64-bit host process. */
    public static void hostIs64Bit() {
        // Called before any activity is built, so the value is already set when screens read the
        // host's application info.
        context().getApplicationInfo().primaryCpuAbi = "arm64-v8a";
    }

    /** Installs a package with a label, an ABI (null: no native code), flags and a launcher activity when asked. */
    public static PackageInfo install(String pkg, String label, String abi, int flags, boolean launcher, long version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The version number becomes "v" plus the number. For example, version 3 gives "v3", which
        // appears in the feedback mail subject CloneMenuTest checks.
        info.versionName = "v" + version;
        info.setLongVersionCode(version);
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        // A null ABI is what the clone info page later prints as "Abi: null".
        app.primaryCpuAbi = abi;
        app.flags = flags;
        // The same path the tests pass to ActivityHelper.installPackage when they clone the
        // package.
        app.sourceDir = "/data/app/" + pkg + "/base.apk";
        info.applicationInfo = app;
        ShadowPackageManager pm = shadowOf(context().getPackageManager());
        pm.installPackage(info);
        // Without this activity and its MAIN/LAUNCHER filter the package has no launcher entry.
        // This is how the picker tests model an app the user cannot open.
        if (launcher) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
        return info;
    }

    public static PackageInfo install(String pkg, String label) {
        // No native code, no flags, a launcher entry and version 1.
        return install(pkg, label, null, 0, true, 1);
    }

    /** A mail app that resolves SENDTO mailto: intents. */
    public static void mailApp() {
        android.content.pm.ResolveInfo mail = new android.content.pm.ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "Compose";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), mail);
    }

    /** The next activity started through the application context. */
    public static Intent nextStarted() {
        // Returns null when nothing is queued. Starts made through an activity are read from that
        // activity's shadow instead.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs main-looper work until the condition holds; background tasks run meanwhile. */
    public static void await(BooleanSupplier condition) {
        // The 10-second deadline is on the wall clock, while idle() runs tasks that are due on
        // Robolectric's looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first lets work that is already posted run before the first check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep gives real background threads time to progress between polls.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger put down on the child's centre through its parent, held on the main looper, then lifted. */
    public static void touch(ViewGroup parent, View child, long holdMillis) {
        // The centre of the child in the parent's coordinates, because the events go to the
        // parent. For example, a child at left 0 and width 200 gives x = 100.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper clock by the hold time lets any delayed callbacks posted on
        // touch-down fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // The up event keeps the gesture's down time, so the two events form one touch.
        parent.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type held by the activity's fragment manager, or null
        // if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The first view under root that shows this text. */
    public static View withText(View root, String text) {
        // The search is depth-first, checking a parent before its children. contentEquals compares
        // text content whatever CharSequence type the view holds.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
