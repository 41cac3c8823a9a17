package app.clone;

import android.view.View;

import java.util.List;

import model.AppInfo;

/**
 * Runs on the main thread. It hides the spinner and replaces the adapter's list with the loaded
 * one.
 */
class ListUpdater implements java.lang.Runnable {



    public ListUpdater(AddAppDialog p1, List<AppInfo> p2){
        this.dialog=p1;
        this.apps=p2;
    }

    @Override
    public void run() {
        app.clone.AddAppDialog.getProgressBar(dialog).setVisibility(View.GONE);
        app.clone.AddAppDialog.getAdapter(dialog).setApps(apps);
    }

    final AddAppDialog dialog;
    final List<AppInfo> apps;

}
