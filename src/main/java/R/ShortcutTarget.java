/*
 * A Glide target that turns a loaded icon into a home-screen shortcut for a plugin entry. When the
 * resource is ready, it converts the drawable to a bitmap, builds a VIEW intent for the entry's
 * URL through PluginRegistry, and broadcasts the launcher install-shortcut intent. On API 26 and
 * up, when the launcher supports pinning, it also refreshes a pinned shortcut whose id equals the
 * entry title or asks for a new pin. Nothing happens when the callback is null, the bitmap is
 * null, or no intent is created for the URL.
 */
package R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garralia.chromer.ac.p.AppGlobals;

import java.util.Arrays;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import webplugin.PluginEntry;
import webplugin.PluginRegistry;

class ShortcutTarget extends CustomTarget {
    private final PluginEntry entry;

    final IconLoader.Callback callback;

    ShortcutTarget(IconLoader.Callback callback, PluginEntry entry) {
        super();
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        Drawable drawable = (Drawable) resource;
        // The callback is only tested for null and is never called here.
        if (callback == null) {
            return;
        }
        Bitmap bitmap = IconLoader.toBitmap(drawable);

        if (bitmap != null) {
            PluginEntry e = this.entry;
            Intent intent = PluginRegistry.createIntentForUrl(e.url);
            Context context = AppGlobals.getContext();
            if (intent != null) {
                // The action is forced to VIEW, whatever PluginRegistry set on the intent.
                intent.setAction("android.intent.action.VIEW");
                Intent shortcutIntent = new Intent();

                // The title is used as the shortcut id and as both labels, so two entries with the
                // same title share one pinned shortcut.
                final String key = e.title;

                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, e.title);

                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);

                // This extra asks launchers that handle the broadcast to add the shortcut even
                // when one with the same name exists.
                shortcutIntent.putExtra("duplicate", true);

                shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

                // The broadcast goes out before the version check, so it is sent on every API
                // level, including those that also use ShortcutManager below.
                context.sendBroadcast(shortcutIntent);

                // SDK_INT above N_MR1 means API 26 and up, where ShortcutManager offers pinning.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                    // Whether pinning works depends on the launcher; when it doesn't, only the
                    // broadcast above is sent.
                    if (shortcutManager.isRequestPinShortcutSupported()) {

                        boolean exists = false;
                        for (ShortcutInfo shortcutInfo : shortcutManager.getPinnedShortcuts()) {
                            final String id = shortcutInfo.getId();
                            if (TextUtils.equals(key, id)) {
                                exists = true;
                                break;
                            }
                        }

                        ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, key)
                                .setShortLabel(key)
                                .setLongLabel(key)
                                .setIcon(Icon.createWithBitmap(bitmap))
                                .setIntent(intent)
                                .build();

                        // An existing pin with this id is enabled again and refreshed with the new
                        // icon and intent; otherwise the launcher is asked to pin it, with no
                        // callback for the result.
                        if (exists) {
                            shortcutManager.enableShortcuts(Arrays.asList(key));
                            shortcutManager.updateShortcuts(Arrays.asList(pinShortcutInfo));
                        } else {
                            shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * The shortcut keeps its own bitmap, so there is nothing to release here.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
