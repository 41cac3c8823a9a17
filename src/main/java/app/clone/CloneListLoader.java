/*
 * Builds the clone page's grid items from the APKs ActivityHelper reports as installed, puts an
 * item made from null in front, and posts the list to the main thread through CloneListUpdater.
 */
package app.clone;

import com.p.l.parcel.PInstalledApkInfo;

import java.util.ArrayList;
import java.util.List;

import core.ActivityHelper;
import model.ApkInfoItem;
import R.BackgroundExecutor;

class CloneListLoader implements java.lang.Runnable {

	CloneListLoader(AppGridFragment page){
		this.page=page;
	}


	@Override
	public void run() {
		List<PInstalledApkInfo> installedApks=ActivityHelper.getInstance().getInstalledApks();
		List<ApkInfoItem> data=new ArrayList<>();
		if(!installedApks.isEmpty()){
			for(PInstalledApkInfo apkInfo:installedApks){
				data.add(new ApkInfoItem(apkInfo));
			}
		}
		// The null item goes to position 0 even when nothing is installed, so the list always has
		// at least one item.
		data.add(0,new ApkInfoItem(null));
		BackgroundExecutor.getInstance().runOnMain(new app.clone.CloneListUpdater(page,data));

	}

	final AppGridFragment page;

}
