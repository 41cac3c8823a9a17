/*
 * Loads a plugin entry's icon resource through Glide with corners rounded by 30 pixels, and hands
 * the result to a ShortcutTarget, which turns it into a home-screen shortcut for that entry.
 */
package R;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.garralia.chromer.ac.p.AppGlobals;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import webplugin.PluginEntry;

public class ShortcutIconLoader {

    public static void loadShortcutIcon(PluginEntry pluginEntry) {
        final PluginEntry e = pluginEntry;

        Context context = AppGlobals.getContext();
        int r = e.iconRes;

        // The empty callback only has to be non-null, because ShortcutTarget gives up when its
        // callback is null.
        IconLoader.Callback callback = new IconLoader.Callback() {
        };

        RequestOptions options = new RequestOptions().placeholder(2131165323);

        options = RequestOptions.bitmapTransform(new RoundedCorners(30));

        // The resource is resolved here, before Glide runs, so an invalid iconRes fails in this
        // call.
        Drawable drawable = context.getResources().getDrawable(r);

        Glide.with(context).load(drawable).apply(options).into(new ShortcutTarget(callback, e));
    }
}
