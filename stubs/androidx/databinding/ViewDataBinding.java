// Stand-in for androidx.databinding.ViewDataBinding of the databinding runtime (not served):
// holds the root view, and rebinds when a registered observable changes.
package androidx.databinding;

import android.os.Looper;
import android.view.View;

public abstract class ViewDataBinding {
    private final View root;
    private final Observable.OnPropertyChangedCallback rebind = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            requestRebind();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    /**
     * Rebinds whenever the observable changes.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observable == null) {
            return false;
        }
        // Unlike the library, this stub ignores localFieldId and never unregisters from an
        // observable bound earlier.
        observable.addOnPropertyChangedCallback(rebind);
        return true;
    }

    protected void requestRebind() {
        // On the main thread the bindings run at once; the library instead schedules one batched
        // rebind.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeBindings();
        } else {
            root.post(new Runnable() {
                @Override
                public void run() {
                    executeBindings();
                }
            });
        }
    }
}
