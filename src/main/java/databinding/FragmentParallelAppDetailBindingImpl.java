/*
 * Shows an InstallPresenter on the clone detail page. The constructor finds the views and attaches
 * the install click. setVariable keeps the presenter and registers its seven observables in slots
 * 0 to 6, and executeBindings writes all of them into the views. The click handler checks for a
 * presenter, so a click before setVariable does nothing.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garralia.chromer.R;

import app.installer.InstallPresenter;

/**
 * Binding of layout fragment_parallel_app_detail: a clone's icon, label, package, version,
 * signature and ABI from its InstallPresenter (variable 2, presenter); the install button shows
 * while canUpdate and calls install().
 */
public class FragmentParallelAppDetailBindingImpl extends ViewDataBinding {
    private final ImageView icon;
    private final TextView label, packageName, version, signature, abi;
    private final View install;
    private InstallPresenter presenter;

    public FragmentParallelAppDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 7 counts the observable slots and matches registrations 0 through 6 below.
        super(bindingComponent, root, 7);
        root.setTag(null);
        icon = root.findViewById(R.id.detail_icon);
        label = root.findViewById(R.id.detail_label);
        packageName = root.findViewById(R.id.detail_package);
        version = root.findViewById(R.id.detail_version);
        signature = root.findViewById(R.id.detail_signature);
        abi = root.findViewById(R.id.detail_abi);
        install = root.findViewById(R.id.detail_action);
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.install();
                }
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 2) {
            return false;
        }
        presenter = (InstallPresenter) value;
        // Each slot number must stay unique and below the 7 passed to super; registration makes
        // the library rebind when that field changes.
        updateRegistration(0, presenter.appIcon);
        updateRegistration(1, presenter.appLabel);
        updateRegistration(2, presenter.packageName);
        updateRegistration(3, presenter.versionName);
        updateRegistration(4, presenter.signature);
        updateRegistration(5, presenter.abi);
        updateRegistration(6, presenter.canUpdate);
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        // The presenter must already be set, since nothing checks it for null here.
        icon.setImageDrawable(presenter.appIcon.get());
        label.setText(presenter.appLabel.get());
        packageName.setText(presenter.packageName.get());
        version.setText(presenter.versionName.get());
        signature.setText(presenter.signature.get());
        abi.setText(presenter.abi.get());
        // GONE, not INVISIBLE, so the button takes no space while canUpdate is false.
        install.setVisibility(presenter.canUpdate.get() ? View.VISIBLE : View.GONE);
    }
}
