/*
 * Main tabbed screen built from a ViewPager driven by PluginPagerAdapter, with a RadioGroup that
 * PageChangeListener keeps in step through getRadioGroup. The background is either the system
 * wallpaper or a plain colour, chosen from the MMKV flag that SettingsActivity writes. It is
 * reapplied when a result with code 100000 comes back. Landscape switches the window to full
 * screen and portrait switches it back.
 */
package app.ui;

import app.clone.PluginPagerAdapter;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.garralia.chromer.R;
import com.tencent.mmkv.MMKV;

import base.BaseActivity;
import R.DrawableCache;
import util.PermissionHelper;

public class MainPagerActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup radioGroup;
    private ViewPager pager;
    private PluginPagerAdapter adapter;

    public static final int FIRST_PAGE = 0;

    /**
     * The wallpaper is used only when the flag is set and storage permission is granted. Every
     * other case, including a permission revoked after the flag was saved, falls back to the
     * bgMain colour.
     */
    private void applyBackground() {
        if (MMKV.defaultMMKV().getBoolean("app_background_img_enable", false)) {
            if (PermissionHelper.isStoragePermissionGranted(this)) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                findViewById(R.id.contentPanel).setBackground(wallpaperManager.getDrawable());
                return;
            }
        }
        findViewById(R.id.contentPanel).setBackgroundColor(getResources().getColor(R.color.bgMain));
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        radioGroup = findViewById(R.id.rg_main_tabgroup);
        pager = findViewById(R.id.vg_main_pager);
        adapter = new PluginPagerAdapter(getSupportFragmentManager(), pager);

        pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // while they are out of view.
        pager.setOffscreenPageLimit(3);
        pager.addOnPageChangeListener(new PageChangeListener(this));

        applyBackground();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_pager;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100000 is the result code SettingsActivity sets when its background switch has changed.
        if (requestCode == 10001 && resultCode == 100000) {
            applyBackground();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only these two orientations change the window flags; any other value leaves them as they
        // are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the DrawableCache singleton when the main screen goes away.
        DrawableCache.getInstance().clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            adapter.hasPendingPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called by PageChangeListener whenever a page other than the first is selected.
     */
    void onNonFirstPage() {
    }

    /**
     * Static accessor so that PageChangeListener, a separate class, can reach the private radio
     * group.
     */
    static RadioGroup getRadioGroup(MainPagerActivity activity) {
        return activity.radioGroup;
    }
}
