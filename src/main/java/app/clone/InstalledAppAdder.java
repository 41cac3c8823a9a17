/*
 * Runs on the main thread to append one cloned app to the clone page's grid after CloneTask
 * reports a success.
 */
package app.clone;

import com.p.l.parcel.PInstalledApkInfo;

import java.util.ArrayList;

import model.ApkInfoItem;

class InstalledAppAdder implements java.lang.Runnable {
    public InstalledAppAdder(AppGridFragment page, PInstalledApkInfo info){
        this.page=page;
        this.info=info;
    }



	final AppGridFragment page;
    final PInstalledApkInfo info;

    @Override
    public void run() {
        ArrayList<ApkInfoItem> items=new ArrayList<>();
        // A null info still calls addItems, just with an empty list.
        if(info!=null){
            items.add(new ApkInfoItem(info));
        }
        app.clone.AppGridFragment.getAdapter(page).addItems(items);
    }
}
