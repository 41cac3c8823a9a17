/*
 * A settings page for the package in TrackedPackages. It has a switch that reflects whether
 * ApkHelper has install info for the package, and a row that opens CloneOptionActivity. initView
 * hides the row and stops switch updates when the app is not found or ActivityHelper does not
 * support it. Otherwise onResume refreshes the switch each time the page comes back.
 */
package app.clone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.garralia.chromer.ac.p.CloneOptionActivity;
import com.p.l.parcel.PInstalledApkInfo;

import base.BaseFragment;
import constants.TrackedPackages;
import core.ActivityHelper;
import loader.ApkHelper;
import model.AppInfo;
import R.AppQuery;

public class CloneSettingsPage extends BaseFragment implements View.OnClickListener {
    /**
     * Starts true. initView clears it for a missing or unsupported app, and onResume then leaves
     * the switch as it is.
     */
    private boolean switchEnabled = true;
    private SwitchCompat cloneSwitch;


    @Override
    protected int getLayoutId() {
        return 2131427418;
    }

    @Override
    protected void initView(View rootView) {
		setTitle(getString(2131624155));
		setNavigationClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getActivity() != null) {
						getActivity().finish();
					}
				}
			});
		cloneSwitch = rootView.findViewById(2131230807);
		AppInfo app = AppQuery.getAppInfo(TrackedPackages.packageName);

		rootView.findViewById(2131231019).setOnClickListener(this);
		// The null check on app must come first, because getPackageInfo is only read when app
		// exists.
		if(app==null||!ActivityHelper.getInstance().isSupported(app.getPackageInfo().applicationInfo)){
			rootView.findViewById(2131231019).setVisibility(View.GONE);
			switchEnabled=false;
		}
    }

    @Override
    public void onResume() {
        super.onResume();
        if (switchEnabled) {
            PInstalledApkInfo apkInfo = ApkHelper.getInstalledApkInfo(TrackedPackages.packageName, 0);
            // Checked when ApkHelper returns install info for the package, and unchecked when it
            // returns null. It is re-read on every resume, so changes made in the option screen
            // show up.
            cloneSwitch.setChecked(apkInfo != null);
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


    @Override
    public void onClick(View view) {
        Activity activity=getActivity();
        // Clicks after the page is detached do nothing.
        if(activity==null){
            return;
        }
        int id=view.getId();
        if(id==2131231019){
            Activity parent=getActivity();
            Intent intent = new Intent(parent, CloneOptionActivity.class);
            parent.startActivity(intent);
        }
    }
}
