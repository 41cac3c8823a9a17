/*
 * Shows the cloned apps in a four-column grid and opens a popup menu of actions for an app.
 * initView wires the adapter, submits a CloneListLoader to the background executor, shows the
 * clone warning and loads the ad placement into the title container; onDestroy releases that same
 * placement. The package-private static accessors let the action and loader classes in this
 * package reach the popup, adapter, progress bar and install dialog, so they all share this
 * fragment's state. showPopupMenu keeps at most one popup open by dismissing the previous one
 * before it builds a new one.
 */
package app.clone;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ads2.AdManager;
import base.MainPageFragment;
import menu.MenuAction;
import model.ApkInfoItem;
import R.BackgroundExecutor;
import R.CloneWarningView;
import util.DisplayUtils;
import R.PromoLinks;

public class AppGridFragment extends MainPageFragment implements PluginListAdapter.OnItemClickListener
{
    public static final int DEFAULT_INDEX = 0;
    /**
     * Stays null until showPopupMenu first runs; the menu actions read it through getPopupWindow
     * and dismiss it themselves.
     */
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private PluginListAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Created on first use by showInstallDialog and then reused for every later call.
     */
    private InstallAnimDialog installDialog;

    public AppGridFragment() {
        this.popupWindow = null;
    }

    /**
     * Does nothing when showInstallDialog has never run or when the dialog is no longer added, so
     * it can be called at any time.
     */
    static void dismissDialog(final AppGridFragment fragment )
    {
        if ( fragment.installDialog != null && fragment.installDialog.isAdded ( ) )
        {
            fragment.installDialog.dismiss ( ) ;
        }
    }

    @Override
    protected int getLayoutId()
    {
        return 2131427420;
    }

    @Override
    protected void initView(final View rootView)
    {
        super.initView(rootView);
        // The adapter, layout manager and progress bar are all set before the loader task is
        // submitted, so the fragment it receives already holds them.
        this.recyclerView = rootView.findViewById(2131231149);
        (this.adapter = new PluginListAdapter()).setListener(this);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
        this.recyclerView.setAdapter(this.adapter);
        this.progressBar = rootView.findViewById(2131231130);
        BackgroundExecutor.getInstance ( ).execute ( new CloneListLoader(this));
        this.setTitle(this.getString(2131623972));
        CloneWarningView.showCloneWarning ( this.getContext ( ) , rootView.findViewById ( 2131231027 ) ) ;

        // The same container that was handed to the clone warning; the ad callback fills it later.
        final ViewGroup cloneTitleContainer = rootView.findViewById(2131231027);

        // The placement key must match the one released in onDestroy().
        AdManager.getInstance ( ).load ( "SPACE_MAIN_PARALLEL_TITLE" , new ParallelTitleCallback(this , cloneTitleContainer));
        this.initTitleBar();
    }

    static PluginListAdapter getAdapter(final AppGridFragment fragment)
    {
        return fragment.adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance ( ).release ( "SPACE_MAIN_PARALLEL_TITLE" ) ;
    }

    static PopupWindow getPopupWindow(final AppGridFragment fragment)
    {
        return fragment.popupWindow;
    }

    static ProgressBar getProgressBar(final AppGridFragment fragment)
    {
        return fragment.progressBar;
    }

    /**
     * Because the dialog instance is kept, repeated calls reuse one dialog, and each call shows it
     * under the tag install with the given items.
     */
    static void showInstallDialog(final AppGridFragment fragment , final List items)
    {
        if ( fragment.installDialog == null )
        {
            fragment.installDialog = new InstallAnimDialog ( ) ;
        }
        fragment.installDialog.show ( fragment.getChildFragmentManager ( ) , "install" , items ) ;
    }

    /**
     * The menu order is shortcut, info, remove, optional promo, feedback; the promo entry appears
     * only when item is non-null and PromoLinks reports a link for its package.
     */
    public void showPopupMenu(ApkInfoItem item, View anchor, int position)
    {
        // Dismissing the old popup first keeps a single menu on screen before the field is
        // replaced.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        final LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
        final LinearLayout menuView = (LinearLayout)inflater.inflate(2131427426, null);

        final MenuAction shortcutAction = new CreateShortcutAction(this, 2131165331, item);
        final MenuAction infoAction = new OpenAppInfoAction(this, 2131165376, item, position);
        final MenuAction removeAction = new BackgroundTaskAction(this, 2131165339, true, item, position);
        MenuAction promoAction = null;

        if (item != null && PromoLinks.hasPromoLink(item.getPackageName())) {
            promoAction = new OpenSettingsAction(this, 2131165344, true, item);
        }
        final MenuAction feedbackAction = new TrackEventAction ( this , 2131165343 , false , item ) ;

        menuView.addView(shortcutAction.createView());
        menuView.addView(infoAction.createView());
        menuView.addView(removeAction.createView());
        if (promoAction != null) {
            menuView.addView(promoAction.createView());
        }
        menuView.addView(feedbackAction.createView());
        // The width is a fixed dp(36), while the height wraps the menu entries.
        final int width = DisplayUtils.dp(36);
        (this.popupWindow = new PopupWindow(menuView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setTouchable(true);
        // Shown just below the tapped anchor view.
        this.popupWindow.showAsDropDown(anchor);
    }
}
