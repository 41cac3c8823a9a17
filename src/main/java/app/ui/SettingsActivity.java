/*
 * Settings screen that sends each row's click to another screen, a dialog or a share, stores the
 * background-image option in MMKV and shows a native ad. Turning the option on needs storage
 * permission: updateBackgroundSetting requests it, and onRequestPermissionsResult feeds the answer
 * back into the same method. Any change to the option sets resultChanged, which finish and
 * onBackPressed turn into result code 100000 so MainPagerActivity can redraw its background. The
 * ad is shown at once when AdManager already has it, otherwise AdLoadCallback shows it after
 * loading, and onDestroy releases it.
 */
package app.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import app.ads2.AdManager;
import app.clone.FreeVpnDialog;

import com.garralia.chromer.R;
import com.garralia.chromer.ac.p.AboutActivity;
import com.garralia.chromer.ac.p.AppGlobals;
import com.garralia.chromer.ac.p.HelpActivity;
import com.garralia.chromer.ac.p.PrivacyActivity;
import com.tencent.mmkv.MMKV;

import base.BaseActivity;
import feedback.RateHelper;
import R.CloneWarningView;
import util.PermissionHelper;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private SwitchCompat backgroundSwitch;
    /**
     * Set on every call of updateBackgroundSetting, whichever way the option goes, and never
     * cleared.
     */
    private boolean resultChanged = false;
    /**
     * Counts the permission prompts shown by this screen; onInit resets it.
     */
    private int permissionRequestCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * With permission granted, this stores true and checks the switch. Without it, unchecking a
     * switch that was on fires the listener, which re-enters this method with false and stores
     * false; permission is then requested while fewer than five requests have been made. Counts 0
     * through 4 each lead to a request, so the sixth attempt only unchecks the switch.
     */
    private void updateBackgroundSetting(boolean enable) {
        resultChanged = true;
        if (enable) {
            if (PermissionHelper.isStoragePermissionGranted(SettingsActivity.this)) {
                MMKV.defaultMMKV().putBoolean("app_background_img_enable", true);
                backgroundSwitch.setChecked(true);
            } else {
                if (permissionRequestCount > 4) {
                    backgroundSwitch.setChecked(false);
                } else {
                    permissionRequestCount++;

                    backgroundSwitch.setChecked(false);
                    requestPermissions(PermissionHelper.STORAGE_PERMISSIONS, 1000);
                }
            }
        } else {
            MMKV.defaultMMKV().putBoolean("app_background_img_enable", false);
        }
    }

    @Override
    public void finish() {
        if (resultChanged) {
            // Same result as onBackPressed; 100000 is the code MainPagerActivity checks before it
            // reapplies its background.
            setResult(100000);
        }
        super.finish();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        permissionRequestCount = 0;

        View about = findViewById(R.id.aboutApc);
        about.setOnClickListener(this);

        View rate = findViewById(R.id.rateApc);
        rate.setOnClickListener(this);

        View privacy = findViewById(R.id.privacyApc);
        privacy.setOnClickListener(this);

        View inviteTips = findViewById(R.id.inviteApc);
        inviteTips.setOnClickListener(this);

        View vpnTips = findViewById(R.id.vpnApc);
        vpnTips.setOnClickListener(this);

        View rateTips = findViewById(R.id.shareInstant);
        rateTips.setOnClickListener(this);

        View updateTips = findViewById(R.id.updateApc);
        updateTips.setOnClickListener(this);

        View helpTips = findViewById(R.id.helpApc);
        helpTips.setOnClickListener(this);

        View cloneSettings = findViewById(R.id.cloneSettingsApc);
        cloneSettings.setOnClickListener(this);

        backgroundSwitch = findViewById(R.id.switchBackground);
        backgroundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateBackgroundSetting(isChecked);
            }
        });

        // Restores the saved option. If this changes the switch state, the listener runs
        // updateBackgroundSetting, which also marks resultChanged.
        backgroundSwitch.setChecked(MMKV.defaultMMKV().getBoolean("app_background_img_enable", false));

        ViewGroup nativeAdContainer = findViewById(R.id.native_ad_container);
        // The ad container gets the clone warning first; displayNativeAd empties the container
        // later, before it shows the ad.
        CloneWarningView.showCloneWarning(SettingsActivity.this, nativeAdContainer);

        if (AdManager.getInstance().isLoaded("SPACE_SETTING_NATIVE")) {
            displayNativeAd();
        } else {
            // Loading is asynchronous; AdLoadCallback shows the ad once AdManager reports that it
            // has loaded.
            AdManager.getInstance().load("SPACE_SETTING_NATIVE", new AdLoadCallback(this));
        }
    }

    private void displayNativeAd() {
        ViewGroup nativeAdContainer = findViewById(R.id.native_ad_container);
        // Removes anything already in the container, such as the clone warning, so the ad replaces
        // it instead of sitting beside it.
        nativeAdContainer.removeAllViews();
        AdManager.getInstance().show("SPACE_SETTING_NATIVE", SettingsActivity.this, nativeAdContainer, null);
    }

    @Override
    public void onBackPressed() {
        if (resultChanged) {
            setResult(100000);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inviteApc:
                Application application = AppGlobals.getApplication();
                // Shares a store listing link built from this app's package name.
                String link = "https://play.google.com/store/apps/details?id=" + application.getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, link);
                // The share starts from the application context, which needs NEW_TASK. Any
                // exception, such as no app handling the share, is caught and nothing happens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    application.startActivity(intent);
                } catch (Exception e) {

                }
                break;
            // Both rows open the same rating page.
            case R.id.shareInstant:
            case R.id.rateApc:
                RateHelper.openRatingPage(this);
                break;
            case R.id.privacyApc:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.aboutApc:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.vpnApc:
                FreeVpnDialog.show(SettingsActivity.this.getSupportFragmentManager());
                break;
            case R.id.updateApc:
                Intent relNotes = new Intent(this, WebViewActivity.class);
                String url = "https://release-notes.example/home";
                // WebViewActivity reads this URL from the "key_url" extra and loads it.
                relNotes.putExtra("key_url", url);
                startActivity(relNotes);
                break;
            case R.id.helpApc:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.cloneSettingsApc:
                startActivity(new Intent(this, FragmentHostActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad slot that this screen loaded or showed.
        AdManager.getInstance().release("SPACE_SETTING_NATIVE");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a request answered with every permission granted enables the option. A cancelled
        // request (empty grantResults), any denial, or another request code turns it off.
        if (requestCode == 1000) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            // A grant calls updateBackgroundSetting(true), which now finds the permission and both
            // saves and checks the option.
            if (granted) {
                updateBackgroundSetting(true);
                return;
            }
        }

        updateBackgroundSetting(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Static entry point for AdLoadCallback, which cannot call the private displayNativeAd.
     */
    static void showNativeAd(SettingsActivity activity) {
        activity.displayNativeAd();
    }
}
