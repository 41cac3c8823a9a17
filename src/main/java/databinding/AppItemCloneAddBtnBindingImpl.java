package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout app_item_clone_add_btn: the "add" cell takes its item (variable 1) but shows
 * only the layout's own icon and text.
 */
public class AppItemCloneAddBtnBindingImpl extends ViewDataBinding {

    public AppItemCloneAddBtnBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return variableId == 1;
    }

    @Override
    protected void executeBindings() {
    }
}
