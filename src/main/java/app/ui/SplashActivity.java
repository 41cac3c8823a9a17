/*
 * Launch screen that animates its icon while SplashPreloadTask runs on BackgroundExecutor and a
 * 2000 ms timeout waits on the main Handler. Whichever finishes first calls navigateToTarget. The
 * timeout sets timeoutReached before it navigates, and the preload task checks that flag and
 * removes the pending timeout before navigating itself. The static accessors give
 * SplashPreloadTask this shared state.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.garralia.chromer.R;
import com.garralia.chromer.ac.p.NavigationHelper;

import base.BaseActivity;
import R.BackgroundExecutor;
import util.DisplayUtils;

public class SplashActivity extends BaseActivity {

    private Handler handler;
    private View iconView;
    private ObjectAnimator animator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    public static final int INITIAL_OFFSET = 0;

    /**
     * With INITIAL_OFFSET at 0, this slides the icon 300 dp to the right over 1500 ms and restarts
     * endlessly until onPause cancels it.
     */
    private void startAnimation() {
        int distance = DisplayUtils.dpToPx(INITIAL_OFFSET + 300);
        animator = ObjectAnimator.ofFloat(iconView, "translationX", distance);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Set by the timeout runnable, so the preload task skips navigating once the timeout has
     * already done it.
     */
    private boolean timeoutReached = false;

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            timeoutReached = true;
            navigateToTarget(SplashActivity.this);
        }
    };

    /**
     * An extras bundle with a non-empty "MODEL_ARGUMENT" string starts AppLaunchActivity for that
     * package and finishes this screen. Missing extras, or an absent or empty value, go to the
     * main screen through NavigationHelper.
     */
    static void navigateToTarget(SplashActivity activity) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            String pkg = extras.getString("MODEL_ARGUMENT");
            if (!TextUtils.isEmpty(pkg)) {
                Intent navToDetail = new Intent(activity, AppLaunchActivity.class);
                navToDetail.putExtra("pkg", pkg);
                activity.startActivity(navToDetail);
                activity.finish();
                return;
            }
        }

        NavigationHelper.goToMain(activity);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        handler = new Handler();

        // Fallback if preloading takes longer than 2000 ms. Posted before the preload starts, so
        // a preload that finishes at once can still remove it.
        handler.postDelayed(timeoutRunnable, 2000);

        BackgroundExecutor.getInstance().execute(new SplashPreloadTask(this));

        iconView = findViewById(R.id.iv_launch_icon);
        // The animation starts only once the icon is attached to a window; detaching does nothing.
        iconView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                SplashActivity.this.startAnimation();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending timeout must not navigate from a screen that is gone.
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animator stays null until the icon has attached, hence the check.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    static Handler getHandler(SplashActivity activity) {
        return activity.handler;
    }

    static boolean isTimeoutReached(SplashActivity activity) {
        return activity.timeoutReached;
    }

    static Runnable getTimeoutRunnable(SplashActivity activity) {
        return activity.timeoutRunnable;
    }
}
