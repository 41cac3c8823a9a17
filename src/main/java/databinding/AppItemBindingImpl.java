/*
 * Fills one clone's cell: setVariable takes an ApkInfoItem under id 1 and at once pushes its icon
 * and label into the two views, which the constructor looks up once.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garralia.chromer.R;

import model.ApkInfoItem;

/**
 * Binding of layout app_item: a clone's cell shows the clone's icon and label (variable 1, item).
 */
public class AppItemBindingImpl extends ViewDataBinding {
    private final ImageView icon;
    private final TextView title;
    private ApkInfoItem item;

    public AppItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are zero observable slots, because the item is plain data, so the cell refreshes
        // only when setVariable is called again.
        super(bindingComponent, root, 0);
        root.setTag(null);
        icon = root.findViewById(R.id.imgIcon);
        title = root.findViewById(R.id.tv_title);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other variable id is declined with false, and the current item stays in place.
        if (variableId != 1) {
            return false;
        }
        item = (ApkInfoItem) value;
        executeBindings();
        return true;
    }

    @Override
    protected void executeBindings() {
        // A null item, as from setVariable(1, null), leaves the views showing whatever they last
        // showed.
        if (item != null) {
            icon.setImageDrawable(item.getIcon());
            title.setText(item.getLabel());
        }
    }
}
