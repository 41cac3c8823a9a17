package app.clone;

import android.view.ViewGroup;

import app.ads2.AdListener;
import app.ads2.AdManager;

class ParallelTitleCallback extends AdListener {
    public ParallelTitleCallback(AppGridFragment p1, ViewGroup p2){
        this.outer=p1;
        this.container=p2;
    }

    final AppGridFragment outer;
    final ViewGroup container;

    @Override
    public void onAdLoaded(final String adid){
        // The ad is shown only while the host activity is alive and not finishing. The container
        // is emptied first so ads do not stack.
        if(outer.getActivity()!=null&&!outer.getActivity().isDestroyed()&&!outer.getActivity().isFinishing()){
            container.removeAllViews();
            AdManager.getInstance().show("SPACE_MAIN_PARALLEL_TITLE",outer.getActivity(),container,null);
        }
    }
}
