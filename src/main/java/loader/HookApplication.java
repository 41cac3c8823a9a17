/*
 * Starts the application. It stores the instance in a static field, initializes MMKV and
 * AppGlobals with it, then registers the ad slots the screens use with AdRegistry and sets an
 * AdStore. instance stays null until the platform calls onCreate.
 */
package loader;

import android.app.Application;

import com.garralia.chromer.ac.p.AppGlobals;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import app.ads2.AdRegistry;
import app.ads2.AdResponseStore.AdResponse;

public class HookApplication extends Application {
    public static HookApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        AppGlobals.init(this);
        // One response per ad slot the screens use: format, slot id, ad unit, no secondary unit.
        HashMap<String, AdResponse> ads = new HashMap<>();
        // Each map key equals the slot id inside its response, so lookups by slot name find the
        // matching response.
        ads.put("SPACE_MAIN_PARALLEL_TITLE", new AdResponse("TYPE_BANNER", "SPACE_MAIN_PARALLEL_TITLE", "unit-main-parallel-title", null));
        ads.put("SPACE_MAIN_WEB_PLUGIN_ICON", new AdResponse("TYPE_BANNER", "SPACE_MAIN_WEB_PLUGIN_ICON", "unit-main-web-plugin-icon", null));
        ads.put("SPACE_SETTING_NATIVE", new AdResponse("TYPE_NATIVE", "SPACE_SETTING_NATIVE", "unit-setting-native", null));
        ads.put("SPACE_WEB_PLUGIN_NATIVE", new AdResponse("TYPE_NATIVE", "SPACE_WEB_PLUGIN_NATIVE", "unit-web-plugin-native", null));
        AdRegistry.initialize(this, ads);
        // The anonymous AdStore overrides nothing, so only the interface's default methods apply.
        AdRegistry.getInstance().setStore(new AdRegistry.AdStore() {});
    }
}
