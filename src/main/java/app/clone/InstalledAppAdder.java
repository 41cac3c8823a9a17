package app.clone;

import com.p.l.parcel.PInstalledApkInfo;

import java.util.ArrayList;

import model.ApkInfoItem;

/**
 * Appends the entry for one newly cloned app. A null info adds an empty list.
 */
class InstalledAppAdder implements java.lang.Runnable {
    public InstalledAppAdder(AppGridFragment p1, PInstalledApkInfo p2){
        this.outer=p1;
        this.info=p2;
    }



	final AppGridFragment outer;
    final PInstalledApkInfo info;

    @Override
    public void run() {
        ArrayList<ApkInfoItem> items=new ArrayList<>();
        if(info!=null){
            items.add(new ApkInfoItem(info));
        }
        app.clone.AppGridFragment.getAdapter(outer).addItems(items);
    }
}
