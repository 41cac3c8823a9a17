/*
 * A page for the package named in TrackedPackages. It creates a PackageDetailPresenter, attaches
 * it to the host and binds the package. It then answers the presenter's callbacks by showing or
 * closing an install animation dialog, and it clears the presenter in onDestroy.
 */
package app.clone;

import android.view.View;

import java.util.ArrayList;

import app.installer.PackageDetailPresenter;
import base.BaseFragment;
import constants.TrackedPackages;
import model.AppInfo;
import mvp.PresenterHost;
import R.ToastUtils;

public class AppInstallPage extends BaseFragment implements PackageDetailPresenter.PackageCallback {

    private PackageDetailPresenter presenter;
	private InstallAnimDialog installDialog;

    @Override
    protected int getLayoutId() {
        return 2131427417;
    }

    @Override
    protected void initView(View rootView) {
		setTitle(getString(2131624154));
		final String packageName = TrackedPackages.packageName;
		presenter = new PackageDetailPresenter(this);
		((PresenterHost) host).attachPresenter(presenter);
		presenter.bindPackage(packageName);
		setNavigationClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getActivity() != null) {
						getActivity().finish();
					}
				}
			});
    }
	@Override
	public void dismissInstallDialog() {
		if(installDialog!=null&&installDialog.isAdded()){
			installDialog.dismiss();
		}
		ToastUtils.showToast(2131624023);
	}

	@Override
	public void showInstallDialog(AppInfo info) {

		ArrayList<AppInfo> apps=new ArrayList<>();
		// With no installed app to show, the dialog gets an empty list and closes at once.
		if(info!=null){
			apps.add(info);
		}
		// One dialog instance is reused, so its isShowing flag blocks a second add while it is up.
		if(installDialog==null){
			installDialog=new InstallAnimDialog();
		}
		installDialog.show(getChildFragmentManager(),"install",apps);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// presenter stays null if initView never ran.
		if (presenter != null) {
			presenter.clear();
		}
    }

}
