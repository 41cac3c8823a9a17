package app.clone;

import android.view.View;

import java.util.List;

class CloneListUpdater implements java.lang.Runnable {
	public CloneListUpdater(AppGridFragment p1, List p2){
        this.outer=p1;
        this.list=p2;
    }


    final AppGridFragment outer;
    final List list;


    @Override
    public void run() {
        // The result is dropped if the host activity is missing or destroyed, or if the page check
        // fails.
        if(outer.getActivity()==null||!outer.isAdded()||outer.getActivity().isDestroyed()){
            return;
        }
        app.clone.AppGridFragment.getProgressBar(outer).setVisibility(View.GONE);
        app.clone.AppGridFragment.getAdapter(outer).setItems(list);
    }

}
