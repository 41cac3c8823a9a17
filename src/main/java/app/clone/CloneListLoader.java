package app.clone;

import com.p.l.parcel.PInstalledApkInfo;

import java.util.ArrayList;
import java.util.List;

import core.ActivityHelper;
import model.ApkInfoItem;
import R.BackgroundExecutor;

/**
 * Builds the clone list off the main thread.
 */
class CloneListLoader implements java.lang.Runnable {

	CloneListLoader(AppGridFragment page){
		outer=page;
	}


	@Override
	public void run() {
		List<PInstalledApkInfo> select2=ActivityHelper.getInstance().getInstalledApks();
		List<ApkInfoItem> data=new ArrayList<>();
		if(!select2.isEmpty()){
			for(PInstalledApkInfo s:select2){
				data.add(new ApkInfoItem(s));
			}
		}
		// Index 0 always holds an item built from null, so the list is never empty even with
		// nothing installed.
		data.add(0,new ApkInfoItem(null));
		BackgroundExecutor.getInstance().runOnMain(new app.clone.CloneListUpdater(outer,data));

	}

	final AppGridFragment outer;

}
