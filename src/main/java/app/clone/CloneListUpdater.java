package app.clone;

import android.view.View;

import java.util.List;

class CloneListUpdater implements java.lang.Runnable {
	public CloneListUpdater(CloneAppsPage p1, List p2){
        this.outer=p1;
        this.list=p2;
    }


    final CloneAppsPage outer;
    final List list;


    @Override
    public void run() {
        // The result is dropped if the host activity is missing or destroyed, or if the page check
        // fails.
        if(outer.e()==null||!outer.D()||outer.e().isDestroyed()){
            return;
        }
        app.clone.CloneAppsPage.getProgressBar(outer).setVisibility(View.GONE);
        app.clone.CloneAppsPage.getAdapter(outer).setItems(list);
    }

}
