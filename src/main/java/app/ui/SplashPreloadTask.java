/*
 * Background half of the splash screen. It sends a NotificationLog entry with the event
 * "ensure_created", then cancels the pending timeout and navigates, unless the timeout already
 * fired.
 */
package app.ui;

import core.ActivityHelper;
import app.notify.NotificationChannels;
import app.notify.NotificationLog;

class SplashPreloadTask implements Runnable {
    final SplashActivity activity;

    SplashPreloadTask(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ActivityHelper.getInstance();
        NotificationLog.Entry entry = new NotificationLog.Entry(ActivityHelper.getInstance().getAppContext(), NotificationChannels.DEFAULT);
        entry.addEvent("ensure_created");
        entry.send();
        // The task leaves alone an activity that is finishing or destroyed, or one the timeout has
        // already navigated.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed() && !SplashActivity.isTimeoutReached(this.activity)) {
            SplashActivity.getHandler(this.activity).removeCallbacks(SplashActivity.getTimeoutRunnable(this.activity));
            SplashActivity.navigateToTarget(this.activity);
        }
    }

}
