/*
 * Keeps the table of web plugins: getPlugins builds the list entries, and two switches map the
 * same URL strings to their activity classes. createIntentForUrl only builds an intent, targeted
 * through the application context, for a caller to start. openPlugin builds one from the given
 * activity and starts it at once. The URL serves as both the lookup key and the key_url extra, and
 * every URL in getPlugins has a matching case in both switches, so adding a plugin means changing
 * all three places with identical strings.
 */
package webplugin;

import R.StringResources;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.garralia.chromer.ac.webplugin.PluginBBCActivity;
import com.garralia.chromer.ac.webplugin.PluginDailymotionActivity;
import com.garralia.chromer.ac.webplugin.PluginFBActivity;
import com.garralia.chromer.ac.webplugin.PluginGmailActivity;
import com.garralia.chromer.ac.webplugin.PluginGoogleActivity;
import com.garralia.chromer.ac.webplugin.PluginInstActivity;
import com.garralia.chromer.ac.webplugin.PluginIqiyiActivity;
import com.garralia.chromer.ac.webplugin.PluginMSNActivity;
import com.garralia.chromer.ac.webplugin.PluginMetacafeActivity;
import com.garralia.chromer.ac.webplugin.PluginPinterestActivity;
import com.garralia.chromer.ac.webplugin.PluginTikTokActivity;
import com.garralia.chromer.ac.webplugin.PluginTwitchActivity;
import com.garralia.chromer.ac.webplugin.PluginTwitterActivity;
import com.garralia.chromer.ac.webplugin.PluginWIKIActivity;
import com.garralia.chromer.ac.webplugin.PluginWeatherActivity;
import com.garralia.chromer.ac.webplugin.PluginYoukuActivity;
import com.garralia.chromer.ac.webplugin.PluginYoutubeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps plugin URLs to their list entries and activities.
 */
public class PluginRegistry {

    /**
     * Builds a new list of 17 entries on every call, so callers may sort or edit it without
     * affecting other callers; titles come from StringResources.getString2, called anew each time.
     */
    public static List<PluginEntry> getPlugins() {
        List<PluginEntry> list = new ArrayList<>();
        // Each entry pairs an icon resource, the start URL and a title; the URL must match a case
        // in createIntentForUrl and openPlugin character for character.
        list.add(new PluginEntry(2131165401, "https://m.youtube.com/", StringResources.getString2(2131624124)));
        list.add(new PluginEntry(2131165385, "https://www.tiktok.com/foryou", StringResources.getString2(2131624118)));
        list.add(new PluginEntry(2131165394, "https://weather.com/weather/today", StringResources.getString2(2131624121)));
        list.add(new PluginEntry(2131165368, "https://www.pinterest.com/", StringResources.getString2(2131624117)));
        list.add(new PluginEntry(2131165389, "https://mobile.twitter.com/", StringResources.getString2(2131624120)));
        list.add(new PluginEntry(2131165342, "https://m.facebook.com", StringResources.getString2(2131624110)));
        list.add(new PluginEntry(2131165387, "https://m.twitch.tv/", StringResources.getString2(2131624119)));
        list.add(new PluginEntry(2131165361, "https://www.metacafe.com/", StringResources.getString2(2131624115)));
        list.add(new PluginEntry(2131165338, "https://www.dailymotion.com/", StringResources.getString2(2131624109)));
        list.add(new PluginEntry(2131165353, "https://www.instagram.com/accounts/login/", StringResources.getString2(2131624113)));
        list.add(new PluginEntry(2131165399, "https://youku.com/", StringResources.getString2(2131624123)));
        list.add(new PluginEntry(2131165355, "https://m.iqiyi.com", StringResources.getString2(2131624114)));
        list.add(new PluginEntry(2131165364, "https://www.msn.com/", StringResources.getString2(2131624116)));
        list.add(new PluginEntry(2131165334, "https://www.bbc.com/", StringResources.getString2(2131624108)));
        list.add(new PluginEntry(2131165349, "https://www.google.com/", StringResources.getString2(2131624112)));
        list.add(new PluginEntry(2131165346, "https://mail.google.com", StringResources.getString2(2131624111)));
        // List order is the order entries are added here; it differs from the switch order, which
        // has no effect on lookup.
        list.add(new PluginEntry(2131165397, "https://www.wikipedia.org/", StringResources.getString2(2131624122)));
        return list;
    }

    /**
     * Returns an intent for the activity registered for the URL, or null if the URL has no case.
     */
    @Nullable
    public static Intent createIntentForUrl(String url) {
        // Stays null when no case matches, which is the caller's only sign that the URL is
        // unknown.
        Intent intent = null;
        // A switch on a String compares with equals, so matching is exact and case-sensitive: a
        // URL that differs from the getPlugins string only by a trailing slash or a capital letter
        // reaches no case and yields null. A null url throws NullPointerException here instead of
        // returning null.
        switch (url) {
            case "https://m.twitch.tv/":
                // Every case passes the matched URL itself, so the started page opens the same
                // address that selected it.
                intent = AbstractPluginActivity.newComponentIntent(PluginTwitchActivity.class, "https://m.twitch.tv/");
                break;
            case "https://mail.google.com":
                // Unlike most keys this URL has no trailing slash, so callers must pass it exactly
                // without one.
                intent = AbstractPluginActivity.newComponentIntent(PluginGmailActivity.class, "https://mail.google.com");
                break;
            case "https://www.tiktok.com/foryou":
                // This key includes a path after the host, so the bare host alone would not match.
                intent = AbstractPluginActivity.newComponentIntent(PluginTikTokActivity.class, "https://www.tiktok.com/foryou");
                break;
            case "https://m.facebook.com":
                intent = AbstractPluginActivity.newComponentIntent(PluginFBActivity.class, "https://m.facebook.com");
                break;
            case "https://mobile.twitter.com/":
                intent = AbstractPluginActivity.newComponentIntent(PluginTwitterActivity.class, "https://mobile.twitter.com/");
                break;
            case "https://weather.com/weather/today":
                intent = AbstractPluginActivity.newComponentIntent(PluginWeatherActivity.class, "https://weather.com/weather/today");
                break;
            case "https://m.iqiyi.com":
                intent = AbstractPluginActivity.newComponentIntent(PluginIqiyiActivity.class, "https://m.iqiyi.com");
                break;
            case "https://www.pinterest.com/":
                intent = AbstractPluginActivity.newComponentIntent(PluginPinterestActivity.class, "https://www.pinterest.com/");
                break;
            case "https://www.metacafe.com/":
                intent = AbstractPluginActivity.newComponentIntent(PluginMetacafeActivity.class, "https://www.metacafe.com/");
                break;
            case "https://www.wikipedia.org/":
                intent = AbstractPluginActivity.newComponentIntent(PluginWIKIActivity.class, "https://www.wikipedia.org/");
                break;
            case "https://www.google.com/":
                intent = AbstractPluginActivity.newComponentIntent(PluginGoogleActivity.class, "https://www.google.com/");
                break;
            case "https://m.youtube.com/":
                intent = AbstractPluginActivity.newComponentIntent(PluginYoutubeActivity.class, "https://m.youtube.com/");
                break;
            case "https://www.bbc.com/":
                intent = AbstractPluginActivity.newComponentIntent(PluginBBCActivity.class, "https://www.bbc.com/");
                break;
            case "https://youku.com/":
                intent = AbstractPluginActivity.newComponentIntent(PluginYoukuActivity.class, "https://youku.com/");
                break;
            case "https://www.msn.com/":
                intent = AbstractPluginActivity.newComponentIntent(PluginMSNActivity.class, "https://www.msn.com/");
                break;
            case "https://www.instagram.com/accounts/login/":
                intent = AbstractPluginActivity.newComponentIntent(PluginInstActivity.class, "https://www.instagram.com/accounts/login/");
                break;
            case "https://www.dailymotion.com/":
                intent = AbstractPluginActivity.newComponentIntent(PluginDailymotionActivity.class, "https://www.dailymotion.com/");
                break;
        }
        // There is no default branch; unmatched URLs fall through with intent still null.
        return intent;
    }

    /**
     * Starts the plugin activity directly from the given activity; an unknown URL does nothing and
     * reports nothing, so callers cannot tell that it failed.
     */
    public static void openPlugin(Activity activity, String url) {
        // Uses the same exact, case-sensitive String matching as createIntentForUrl, and a null
        // url likewise throws NullPointerException.
        switch (url) {
            case "https://m.twitch.tv/":
                // newIntent resolves the class in the caller's package, as createIntentForUrl does
                // through the application context.
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginTwitchActivity.class, "https://m.twitch.tv/"));
                break;
            case "https://mail.google.com":
                // As in each case here, the class and URL pair must agree with the pair in
                // createIntentForUrl, or the two entry points would open different pages for one
                // key.
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginGmailActivity.class, "https://mail.google.com"));
                break;
            case "https://www.tiktok.com/foryou":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginTikTokActivity.class, "https://www.tiktok.com/foryou"));
                break;
            case "https://m.facebook.com":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginFBActivity.class, "https://m.facebook.com"));
                break;
            case "https://mobile.twitter.com/":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginTwitterActivity.class, "https://mobile.twitter.com/"));
                break;
            case "https://weather.com/weather/today":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginWeatherActivity.class, "https://weather.com/weather/today"));
                break;
            case "https://m.iqiyi.com":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginIqiyiActivity.class, "https://m.iqiyi.com"));
                break;
            case "https://www.pinterest.com/":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginPinterestActivity.class, "https://www.pinterest.com/"));
                break;
            case "https://www.metacafe.com/":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginMetacafeActivity.class, "https://www.metacafe.com/"));
                break;
            case "https://www.wikipedia.org/":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginWIKIActivity.class, "https://www.wikipedia.org/"));
                break;
            case "https://www.google.com/":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginGoogleActivity.class, "https://www.google.com/"));
                break;
            case "https://m.youtube.com/":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginYoutubeActivity.class, "https://m.youtube.com/"));
                break;
            case "https://www.bbc.com/":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginBBCActivity.class, "https://www.bbc.com/"));
                break;
            case "https://youku.com/":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginYoukuActivity.class, "https://youku.com/"));
                break;
            case "https://www.msn.com/":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginMSNActivity.class, "https://www.msn.com/"));
                break;
            case "https://www.instagram.com/accounts/login/":
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginInstActivity.class, "https://www.instagram.com/accounts/login/"));
                break;
            case "https://www.dailymotion.com/":
                // This is the last case; with no default, anything unmatched leaves the method
                // without starting an activity.
                activity.startActivity(AbstractPluginActivity.newIntent(activity, PluginDailymotionActivity.class, "https://www.dailymotion.com/"));
                break;
        }
    }
}
