/*
 * Builds the release-notes activity with Robolectric from an intent whose key_url extra holds the
 * address. It then checks four things: the web view loads that address, the loading bar stays
 * visible until the web view client reports the page finished, the version label shows the
 * installed package's versionName, and clicking the update row starts an activity that carries the
 * store details link for this package.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garralia.chromer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web view page that Settings opens as the release notes. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsUrlShowsVersionAndOpensStorePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key_url", "https://notes.example/");
        // setup() takes the activity through create, start and resume, so the load has been issued
        // and the views exist before the first assert.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wv_web_content);
        assertEquals("https://notes.example/", shadowOf(web).getLastLoadedUrl());
        View loading = page.findViewById(R.id.pgb_web_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Robolectric's web view does not fetch pages, so the test calls the client's
        // onPageFinished itself to make the bar hide.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://notes.example/");
        assertEquals(View.GONE, loading.getVisibility());

        String version = page.getPackageManager().getPackageInfo(page.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) page.findViewById(R.id.tv_update_version)).getText().toString());

        page.findViewById(R.id.ll_check_update).performClick();
        // getNextStartedActivity returns the intent the click started, and its data must be the
        // details link built from this package's name.
        assertEquals("https://play.google.com/store/apps/details?id=" + page.getPackageName(),
                shadowOf(page).getNextStartedActivity().getDataString());
    }
}
