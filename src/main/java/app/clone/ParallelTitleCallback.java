/*
 * Ad listener for the clone page's title slot. When an ad loads, it clears the container and shows
 * the slot's placement there, but only while the page's activity exists and is neither destroyed
 * nor finishing.
 */
package app.clone;

import android.view.ViewGroup;

import app.ads2.AdListener;
import app.ads2.AdManager;

class ParallelTitleCallback extends AdListener {
    public ParallelTitleCallback(AppGridFragment page, ViewGroup container){
        this.page=page;
        this.container=container;
    }

    final AppGridFragment page;
    final ViewGroup container;

    @Override
    public void onAdLoaded(final String adid){
        if(page.getActivity()!=null&&!page.getActivity().isDestroyed()&&!page.getActivity().isFinishing()){
            container.removeAllViews();
            AdManager.getInstance().show("SPACE_MAIN_PARALLEL_TITLE",page.getActivity(),container,null);
        }
    }
}
