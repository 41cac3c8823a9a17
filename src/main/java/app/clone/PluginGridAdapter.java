/*
 * RecyclerView adapter that shows PluginEntry items as cells with an icon and a title; Glide loads
 * the icon with rounded corners. Each bound cell gets three listener objects: a click that opens
 * the plugin, and a menu-button click and a long press that both open the plugin menu. Each
 * listener reaches the host through the adapter's listener field via getListener, and because the
 * listener interface has no methods, they cast it to PluginFragment.
 */
package app.clone;

import com.garralia.chromer.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import webplugin.PluginEntry;

/**
 * Adapter for displaying a list of plugins in a grid layout.
 */
public class PluginGridAdapter extends RecyclerView.Adapter {
    /**
     * setItems replaces this with the caller's list by reference.
     */
    private List<PluginEntry> items = new ArrayList<>();
    private PluginListener listener;
    private Activity activity;

    public PluginGridAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PluginEntry entry = items.get(position);
        // Currently only one view type is supported
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PluginEntry entry = items.get(position);
        ((PluginViewHolder) holder).bind(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_cell_plugin, null);
            return new PluginViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_list_cell_for_plugin_empty, null);
            return new EmptyViewHolder(itemView);
        }
    }

    /**
     * No notify call is made here, so this must run before the adapter is attached, or a notify
     * call must follow.
     */
    public void setItems(List<PluginEntry> items) {
        this.items = items;
    }

    public void setListener(PluginListener listener) {
        this.listener = listener;
    }

    class PluginViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the outer adapter so the standalone listener classes look up its listener at click
         * time rather than at bind time.
         */
        final PluginGridAdapter adapter = PluginGridAdapter.this;
        private ImageView icon;
        private TextView title;
        private RequestOptions imageOptions;
        private View actionView;

        public PluginViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.imgIcon);
            title = itemView.findViewById(R.id.tv_title);
            actionView = itemView.findViewById(R.id.card_menu);

            RequestOptions placeholderOptions =
                    new RequestOptions()
                            .placeholder(R.drawable.user_holder);
            // RoundedCorners takes its radius in pixels, so the radius is 30 pixels whatever the
            // screen density.
            imageOptions = RequestOptions.bitmapTransform(new RoundedCorners(5 * 6));
        }

        public void bind(PluginEntry item) {
            Context context = itemView.getContext();

            // The drawable is resolved from the entry's resource id and passed to Glide so the
            // rounded-corner transform applies to it.
            Glide
                    .with(context)
                    .load(context.getResources().getDrawable(item.iconRes))
                    .apply(imageOptions)
                    .into(icon);

            title.setText(item.title);

            // New listener objects are made on each bind, so a recycled holder always refers to
            // the entry it was last bound to.
            itemView.setOnClickListener(new PluginClickListener(this, item));
            actionView.setOnClickListener(new PluginActionListener(this, item));
            itemView.setOnLongClickListener(new PluginLongClickListener(this, item));
        }

        /**
         * Lets the long-press handler anchor the menu on the menu button instead of on the whole
         * cell.
         */
        static View getActionView(PluginViewHolder holder) {
            return holder.actionView;
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface PluginListener {
    }

    static PluginListener getListener(final PluginGridAdapter adapter) {
        return adapter.listener;
    }
}
