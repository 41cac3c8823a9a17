package loader;

import android.app.Application;

import com.garralia.chromer.ac.p.AppGlobals;
import com.tencent.mmkv.MMKV;

public class HookApplication extends Application {
    public static HookApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        AppGlobals.init(this);
        // One response per ad slot the screens use: format, slot id, ad unit, no secondary unit.
        java.util.HashMap<String, app.ads2.AdResponseStore.AdResponse> ads = new java.util.HashMap<>();
        ads.put("SPACE_MAIN_PARALLEL_TITLE", new app.ads2.AdResponseStore.AdResponse("TYPE_BANNER", "SPACE_MAIN_PARALLEL_TITLE", "unit-main-parallel-title", null));
        ads.put("SPACE_MAIN_WEB_PLUGIN_ICON", new app.ads2.AdResponseStore.AdResponse("TYPE_BANNER", "SPACE_MAIN_WEB_PLUGIN_ICON", "unit-main-web-plugin-icon", null));
        ads.put("SPACE_SETTING_NATIVE", new app.ads2.AdResponseStore.AdResponse("TYPE_NATIVE", "SPACE_SETTING_NATIVE", "unit-setting-native", null));
        ads.put("SPACE_WEB_PLUGIN_NATIVE", new app.ads2.AdResponseStore.AdResponse("TYPE_NATIVE", "SPACE_WEB_PLUGIN_NATIVE", "unit-web-plugin-native", null));
        app.ads2.AdRegistry.initialize(this, ads);
        app.ads2.AdRegistry.getInstance().setStore(new app.ads2.AdRegistry.AdStore() {});
    }
}
