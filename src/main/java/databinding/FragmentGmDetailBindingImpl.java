/*
 * Connects the detail page to a PackageDetailPresenter. The constructor looks up the views and
 * wires two click listeners. setVariable stores the presenter and registers its six observable
 * fields in slots 0 to 5, and executeBindings copies every field into the views. The listeners
 * read the presenter field only at click time, so clicks that come before setVariable do nothing.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garralia.chromer.R;

import app.installer.PackageDetailPresenter;

/**
 * Binding of layout fragment_gm_detail: the tracked package's icon, label, package, version and
 * signature from its PackageDetailPresenter (variable 2, presenter). The action button runs
 * loadPackage() and reads "remove" while a clone exists, else "add"; feedback runs copyPackageInfo().
 */
public class FragmentGmDetailBindingImpl extends ViewDataBinding {
    private final ImageView icon;
    private final TextView label, packageName, version, signature, action;
    private PackageDetailPresenter presenter;

    public FragmentGmDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of registration slots, 0 to 5, used in setVariable, so adding an
        // observable means raising this count and giving it a new slot.
        super(bindingComponent, root, 6);
        root.setTag(null);
        icon = root.findViewById(R.id.detail_icon);
        label = root.findViewById(R.id.detail_label);
        packageName = root.findViewById(R.id.detail_package);
        version = root.findViewById(R.id.detail_version);
        signature = root.findViewById(R.id.detail_signature);
        action = root.findViewById(R.id.detail_action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.loadPackage();
                }
            }
        });
        root.findViewById(R.id.detail_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.copyPackageInfo();
                }
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 2) {
            return false;
        }
        presenter = (PackageDetailPresenter) value;
        // Registering each observable lets the data binding library rebind when the presenter
        // changes that field; each slot number must be unique and below 6.
        updateRegistration(0, presenter.appIcon);
        updateRegistration(1, presenter.appLabel);
        updateRegistration(2, presenter.packageName);
        updateRegistration(3, presenter.versionName);
        updateRegistration(4, presenter.signature);
        updateRegistration(5, presenter.hasUpdate);
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        // setVariable(2, ...) must have run first, because presenter is dereferenced here without
        // a check.
        icon.setImageDrawable(presenter.appIcon.get());
        label.setText(presenter.appLabel.get());
        packageName.setText(presenter.packageName.get());
        version.setText(presenter.versionName.get());
        signature.setText(presenter.signature.get());
        // When hasUpdate is true the button shows the remove label, and when it is false it shows
        // the add label; either way a click calls loadPackage.
        action.setText(presenter.hasUpdate.get() ? R.string.gm_action_remove : R.string.gm_action_add);
    }
}
