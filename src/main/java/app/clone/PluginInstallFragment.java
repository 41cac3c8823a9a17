/*
 * Installs the package named in the arguments through an InstallPresenter attached to the host,
 * and serves as that presenter's callback for an install progress dialog. Without arguments it
 * only sets a default title and never creates the presenter. The dialog is created on first use
 * and reused afterwards.
 */
package app.clone;

import com.garralia.chromer.R;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.installer.InstallPresenter;
import base.BaseFragment;
import model.AppInfo;
import mvp.PresenterHost;
import R.ToastUtils;

/**
 * Fragment that installs the package given in its arguments.
 */
public class PluginInstallFragment extends BaseFragment implements InstallPresenter.InstallCallback {
    private InstallPresenter presenter;
    private InstallAnimDialog installDialog;

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String name = bundle.getString("label", "");
            String pkg = bundle.getString("pkg", "");
            setTitle(name);

            presenter = new InstallPresenter(this);
            ((PresenterHost) host).attachPresenter(presenter);

            // The presenter is attached to the host before bindPackage hands it the package name.
            presenter.bindPackage(pkg);
        } else {
            setTitle(getString(R.string.title_web_installers));
        }

        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) getActivity().finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parallel_app_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter exists only when arguments were present, hence the null check.
        if (presenter != null) presenter.reset();
    }

    @Override
    public void hideInstallDialog() {
        if (installDialog != null && installDialog.isAdded()) {
            installDialog.dismiss();
        }

        // The toast is shown even when the dialog was never added or is already gone.
        ToastUtils.showToast(R.string.msg_install_success);
    }

    @Override
    public void showInstallDialog(AppInfo appInfo) {
        List<AppInfo> apps = new ArrayList<>();
        apps.add(appInfo);

        // One dialog instance is reused across calls; each show passes it a fresh one-item list.
        if (installDialog == null) {
            installDialog = new InstallAnimDialog();
        }

        installDialog.show(getChildFragmentManager(), "install", apps);
    }
}
