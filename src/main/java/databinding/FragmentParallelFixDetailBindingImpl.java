package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_parallel_fix_detail: it has no variables; PluginDetailFragment fills
 * the page itself.
 */
public class FragmentParallelFixDetailBindingImpl extends ViewDataBinding {

    public FragmentParallelFixDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
