package R;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.garralia.chromer.ac.p.AppGlobals;

import imageloader.ImageLoader;
import request.ImageOptions;
import transform.ImageTransform;
import webplugin.PluginEntry;

public class ShortcutIconLoader {

    /**
     * Loads the entry's icon resource through ImageLoader and hands it to ShortcutTarget, which
     * creates the shortcut.
     */
    public static void loadShortcutIcon(PluginEntry pluginEntry) {
        final PluginEntry e = pluginEntry;

        Context context = AppGlobals.getContext();
        int r = e.iconRes;

        // Must be non-null even though it is empty: ShortcutTarget returns early on a null
        // callback.
        IconLoader.Callback callback = new IconLoader.Callback() {
        };

        ImageOptions options = new ImageOptions().placeholder(2131165323);

        // Replaces the options built above, so only the transform applies.
        options = ImageOptions.transformed(new ImageTransform(30));

        // Throws Resources.NotFoundException when iconRes is not a valid drawable.
        Drawable drawable = context.getResources().getDrawable(r);

        ImageLoader.with(context).load(drawable).apply(options).into(new ShortcutTarget(callback, e));
    }
}
