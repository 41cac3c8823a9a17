/*
 * Runs on the main thread, posted by AddAppDialog.showResults. It hides the dialog's progress bar
 * and gives the loaded apps to the adapter, which shows them all.
 */
package app.clone;

import android.view.View;

import java.util.List;

import model.AppInfo;

class ListUpdater implements java.lang.Runnable {



    public ListUpdater(AddAppDialog dialog, List<AppInfo> apps){
        this.dialog=dialog;
        this.apps=apps;
    }

    @Override
    public void run() {
        app.clone.AddAppDialog.getProgressBar(dialog).setVisibility(View.GONE);
        app.clone.AddAppDialog.getAdapter(dialog).setApps(apps);
    }

    final AddAppDialog dialog;
    final List<AppInfo> apps;

}
