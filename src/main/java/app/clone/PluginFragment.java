/*
 * Main page that lists the web plugins from PluginRegistry in a four-column grid and shows a small
 * pop-up menu for a plugin on request. The grid's cell listeners cast the adapter's listener to
 * PluginFragment and call into it, so setListener(this) is what connects taps to this fragment.
 * initView also shows a clone warning and loads an ad into the same root view, and onDestroy
 * releases that ad slot.
 */
package app.clone;

import com.garralia.chromer.R;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdManager;
import base.MainPageFragment;
import R.CloneWarningView;
import util.DisplayUtils;
import webplugin.PluginEntry;
import webplugin.PluginRegistry;

public class PluginFragment extends MainPageFragment implements PluginGridAdapter.PluginListener {
    /**
     * At most one menu is kept; showing a new one dismisses the previous one first.
     */
    private PopupWindow popupWindow = null;
    private RecyclerView recyclerView;
    private PluginGridAdapter pluginAdapter;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        recyclerView = rootView.findViewById(R.id.rv_content);

        pluginAdapter = new PluginGridAdapter(getActivity());
        // The adapter keeps the registry's list by reference and sends no change notification,
        // which works here because the adapter is attached only afterwards.
        pluginAdapter.setItems(PluginRegistry.getPlugins());

        pluginAdapter.setListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(pluginAdapter);

        setTitle(getString(R.string.title_web_plugins));
        initTitleBar();

        CloneWarningView.showCloneWarning(getContext(),
                rootView.findViewById(R.id.ad_plugin_root));

        ViewGroup adContainer = rootView.findViewById(R.id.ad_plugin_root);
        // This ad slot is released in onDestroy() under the same key, so both strings must match.
        AdManager.getInstance().load("SPACE_MAIN_WEB_PLUGIN_ICON",
                new PluginIconListener(this, adContainer));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_plugins;
    }

    public void showPluginMenu(PluginEntry entry, View parent) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.button_select_layout, null);
        contentView.addView(new ClearHistoryAction(this, R.drawable.popup_delete_icon,
                false, entry).createView());

        // The menu is fixed at 36 dp wide, converted to pixels for the screen density; its height
        // wraps the single action.
        int measuredWidth = DisplayUtils.dpToPx(36);

        // The last argument makes the window focusable, so it takes key events such as back while
        // open.
        popupWindow = new PopupWindow(contentView, measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Make the outer area clickable so the pop-up menu area can be closed.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(parent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        AdManager.getInstance().release("SPACE_MAIN_WEB_PLUGIN_ICON");
    }

    /**
     * Gives package code the current menu, which is null before the first one is shown and may be
     * one that has already been dismissed.
     */
    static PopupWindow getPopupWindow(PluginFragment fragment) {
        return fragment.popupWindow;
    }
}
