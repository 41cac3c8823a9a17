/*
 * Checks PluginRegistry's list of site entries: each entry's url must yield, through
 * createIntentForUrl, an intent for this app's package carrying the url in key_url, and openPlugin
 * must start that same component with FLAG_ACTIVITY_NEW_DOCUMENT.
 */
package webplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every listed site resolves to its page, in this app's package; an unlisted url to nothing. */
@RunWith(RobolectricTestRunner.class)
public class PluginRegistryTest {

    @Test
    public void everyListedSiteOpensTheSamePageBothWays() {
        // A real activity serves as the starter so its shadow records what openPlugin starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(17, PluginRegistry.getPlugins().size());
        for (PluginEntry entry : PluginRegistry.getPlugins()) {
            Intent shortcut = PluginRegistry.createIntentForUrl(entry.url);
            // The url is the failure message, so a missing intent names its entry.
            assertNotNull(entry.url, shortcut);
            assertEquals(activity.getPackageName(), shortcut.getComponent().getPackageName());
            assertEquals(entry.url, shortcut.getStringExtra("key_url"));
            assertTrue(entry.title.length() > 0);

            PluginRegistry.openPlugin(activity, entry.url);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(shortcut.getComponent(), opened.getComponent());
            assertEquals(entry.url, opened.getStringExtra("key_url"));
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);
        }
    }

    @Test
    public void unlistedUrlGivesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(PluginRegistry.createIntentForUrl("https://m.youtube.com"));
        // openPlugin is expected to ignore an unknown url quietly rather than throw.
        PluginRegistry.openPlugin(activity, "https://example.com/");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
