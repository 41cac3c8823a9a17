/*
 * Runs on the main thread to hide the clone page's progress bar and replace its grid items.
 */
package app.clone;

import android.view.View;

import java.util.List;

class CloneListUpdater implements java.lang.Runnable {
	public CloneListUpdater(AppGridFragment page, List list){
        this.page=page;
        this.list=list;
    }


    final AppGridFragment page;
    final List list;


    @Override
    public void run() {
        // Returns early when the page is detached or its activity is gone, since the load may
        // finish after the page closed.
        if(page.getActivity()==null||!page.isAdded()||page.getActivity().isDestroyed()){
            return;
        }
        app.clone.AppGridFragment.getProgressBar(page).setVisibility(View.GONE);
        app.clone.AppGridFragment.getAdapter(page).setItems(list);
    }

}
