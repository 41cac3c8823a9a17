/*
 * RecyclerView adapter for a grid of ApkInfoItem entries bound through data binding; an item
 * flagged isAddEntry is drawn as an add button. Tapping the add entry opens AddAppDialog, and
 * tapping any other item starts AppLaunchActivity with its package in the "pkg" extra. The menu
 * button and a long press both open the host's popup menu with the item's bind-time position. The
 * listener interface is empty, so every handler casts it to AppGridFragment and does nothing while
 * no listener is set.
 */
package app.clone;

import com.garralia.chromer.R;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppLaunchActivity;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import model.ApkInfoItem;

public class PluginListAdapter extends RecyclerView.Adapter {
    private OnItemClickListener listener;
    /**
     * After setItems this is the caller's list, so addItems and removeItem change that list in
     * place.
     */
    private List<ApkInfoItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ApkInfoItem item = items.get(position);
        // -1 selects the add-button layout in onCreateViewHolder; 0 selects the normal app layout.
        return item.isAddEntry ? -1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ApkInfoItem product = items.get(position);
        ((ItemViewHolder) holder).bind(product, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflated with no parent and not attached; RecyclerView attaches the root itself.
        ViewDataBinding binding = viewType == -1 ?
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.app_item_clone_add_btn, null, false) :
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.app_item, null, false);
        ItemViewHolder holder = new ItemViewHolder(binding);
        return holder;
    }

    public void addItems(List<ApkInfoItem> apks) {
        int oldSize = items.size();
        items.addAll(apks);
        // Insertions are reported from the old end. For example, 3 existing items plus 2 new ones
        // notify positions 3 and 4.
        notifyItemRangeInserted(oldSize, apks.size());
    }

    public void removeItem(int position) {
        if (position < items.size()) {
            items.remove(position);
        }

        // Bind captures pos in the menu handlers, so items after the removed one must be rebound
        // to get their new positions. For example, removing index 2 of 5 notifies 2 as removed,
        // then a change range starting at 2 with count 4, the new size.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    public void setItems(List<ApkInfoItem> apks) {
        items = apks;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        private View actionButton;

        public ItemViewHolder(@NonNull ViewDataBinding binding) {
            super(binding.getRoot());

            View rootView = binding.getRoot();
            this.binding = binding;

            ImageView iconView = rootView.findViewById(R.id.imgIcon);
            TextView titleView = rootView.findViewById(R.id.tv_title);
            actionButton = rootView.findViewById(R.id.card_menu);

            RequestOptions imageOptions = new RequestOptions().placeholder(R.drawable.user_holder);
            RequestOptions.bitmapTransform(new RoundedCorners(5 * 6));
        }

        public void bind(ApkInfoItem item, int pos) {
            Context context = itemView.getContext();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so a listener set after binding
                    // still takes effect.
                    if (PluginListAdapter.getListener(PluginListAdapter.this) != null) {
                        AppGridFragment fragment =
                                (AppGridFragment) PluginListAdapter.getListener(PluginListAdapter.this);
                        if (item.isAddEntry) {
                            AddAppDialog.show(fragment.getParentFragmentManager(), new SelectionBridge(fragment), AddAppDialog.DEFAULT_MODE);
                        } else {
                            Context launchContext = fragment.getContext();
                            String pkg = item.getPackageName();
                            int launchFlag = AppLaunchActivity.flag;
                            Intent intent = new Intent(launchContext, AppLaunchActivity.class);
                            intent.putExtra("pkg", pkg);
                            // The fragment's context is used rather than the cell's;
                            // Fragment.getContext returns null once the fragment is detached.
                            launchContext.startActivity(intent);
                        }
                    }
                }
            });

            // Add entries have their own view type, so their holders are reused only for add
            // entries and never need the menu listeners.
            if (!item.isAddEntry) {
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PluginListAdapter.getListener(PluginListAdapter.this) != null) {
                            ((AppGridFragment) PluginListAdapter.getListener(PluginListAdapter.this))
                                    .showPopupMenu(item, v, pos);
                        }
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (PluginListAdapter.getListener(PluginListAdapter.this) != null) {
                            ((AppGridFragment) PluginListAdapter.getListener(PluginListAdapter.this))
                                    .showPopupMenu(item, actionButton, pos);
                        }
                        // Consuming the long press keeps lifting the finger from also firing the
                        // item's click.
                        return true;
                    }
                });
            }

            binding.setVariable(1, item);
        }
    }

    public interface OnItemClickListener {
    }

    static OnItemClickListener getListener(PluginListAdapter adapter) {
        return adapter.listener;
    }
}
