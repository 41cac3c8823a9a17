/*
 * Splash-style screen that starts one installed package named by the "pkg" extra. It shows that
 * package's icon from AppQuery, then on BackgroundExecutor asks ActivityHelper for a launch intent
 * and starts it through ActivityManagerProxy. Without an intent it shows an error toast and goes
 * to the main screen instead. The screen finishes on its first pause, so it does not stay behind
 * the app it started.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.garralia.chromer.R;
import com.garralia.chromer.ac.p.NavigationHelper;

import core.ActivityHelper;
import base.BaseActivity;
import model.ApkInfoItem;
import app.notify.ActivityManagerProxy;
import R.AppQuery;
import R.BackgroundExecutor;
import R.ToastUtils;

public class AppLaunchActivity extends BaseActivity {
    public static int flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_launch;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        final String pkg = getIntent().getStringExtra("pkg");
        ApkInfoItem apkInfoItem = AppQuery.getInstalledApkInfo(pkg);
        ImageView iv = findViewById(R.id.iv_app_launch);

        // If either value is null, the image view keeps whatever the layout gives it.
        if (apkInfoItem != null && apkInfoItem.getIcon() != null) {
            iv.setImageDrawable(apkInfoItem.getIcon());
        }

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String launchPkg = pkg;
                Intent intent = ActivityHelper.getInstance().getLaunchIntent(launchPkg, 0);
                if (intent != null) {
                    ActivityManagerProxy.getInstance().resolveAndStart(intent, 0);
                } else {
                    ToastUtils.postTextToast(getString(R.string.clone_module_launch_error));
                    NavigationHelper.goToMain(AppLaunchActivity.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
