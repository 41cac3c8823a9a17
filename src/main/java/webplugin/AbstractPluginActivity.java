/*
 * Base web activity for plugin pages that adds a popup button menu and a native ad fragment.
 * onInit wires the anchor button, creates the ad fragment with progress shown only while
 * CloudAccelerateStats reports a positive count, and then stores that count minus one. Clicking
 * the anchor lazily builds a popup from buildMenuView and shows it above the anchor.
 * MenuLoadCallback reads the fragment through getPluginMenu, so onInit must run before an ad
 * arrives, and onDestroy releases the ad slot.
 */
package webplugin;

import R.CloudAccelerateStats;
import R.FeedbackMailer;
import util.DisplayUtils;

import menu.MenuAction;

import app.ads2.AdManager;
import app.clone.AdFragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garralia.chromer.ac.CommonWebActivity;
import com.garralia.chromer.ac.p.AppGlobals;
import com.garralia.chromer.ac.p.maa;
import com.tencent.mmkv.MMKV;

public abstract class AbstractPluginActivity extends CommonWebActivity implements View.OnClickListener {

    /**
     * Created on the first anchor click and reused afterwards; it is null before that, which every
     * menu action checks.
     */
    private PopupWindow popupWindow;
    /**
     * Set in onInit; onPageLoaded and MenuLoadCallback read it, so both depend on onInit having
     * run.
     */
    private AdFragment pluginMenu;
    private View anchorView;

    /**
     * Explicit intent for the given class in the caller's context, opened as its own document with
     * the URL under key_url.
     */
    protected static Intent newIntent(Activity activity, Class clazz, String url) {
        final Intent intent = new Intent(activity, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra("key_url", url);
        return intent;
    }

    /**
     * Targets the class by name inside this app's package, taken from the application context,
     * so no Activity is needed.
     */
    protected static Intent newComponentIntent(Class clazz, String url) {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppGlobals.getContext().getPackageName(), clazz.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra("key_url", url);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return 2131427363;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        anchorView = findViewById(2131230995);
        anchorView.setOnClickListener(this);
        buildMenuView();

        pluginMenu = new AdFragment();
        pluginMenu.setShowProgress(CloudAccelerateStats.getAccelerateCount() > 0);
        pluginMenu.setCloseOnClick(false);
        pluginMenu.showAd(getSupportFragmentManager(), new AdFragment.AdContainerCallback() {
            @Override
            public void onContainerReady(ViewGroup container) {
                // Hidden until the native ad has loaded
                container.setVisibility(View.GONE);
                AdManager.getInstance().load("SPACE_WEB_PLUGIN_NATIVE", new MenuLoadCallback(AbstractPluginActivity.this, container));
            }
        });

        // Uses up one accelerated launch: a count of 3 is stored as 2, and at 0 nothing is
        // written, so this path never stores a negative value.
        int count = CloudAccelerateStats.getAccelerateCount();
        if (count > 0) {
            MMKV.defaultMMKV().putInt("cloud_accelerate_count", count - 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2131230995) {
            if (popupWindow == null) {
                // The popup is 36dp wide, wraps its height, and the true flag makes it focusable.
                popupWindow = new PopupWindow(buildMenuView(),
                        DisplayUtils.dpToPx(36),
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // A transparent background with outside touches enabled lets a tap outside dismiss
                // the popup.
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.setOnDismissListener(new MenuDismissListener(this));
            }
            int popupHeight = popupWindow.getContentView().getMeasuredHeight();
            // Before the first layout pass the content is unmeasured and reports 0, so the height
            // is estimated at 36dp per child; with the five menu items that is 180dp.
            if (popupHeight == 0) {
                popupHeight = DisplayUtils.dpToPx(((ViewGroup) popupWindow.getContentView()).getChildCount() * 36);
            }
            // showAsDropDown puts the popup's top at the anchor's bottom plus the offset, so this
            // negative offset puts the popup's bottom 5px above the anchor's top; an anchor of
            // 120px and a popup of 400px give -525.
            int yOffset = anchorView.getMeasuredHeight() + popupHeight + 5;
            popupWindow.showAsDropDown(anchorView, 0, -yOffset);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad slot requested in onInit.
        AdManager.getInstance().release("SPACE_WEB_PLUGIN_NATIVE");
    }

    @Override
    protected long getLoadDelay() {
        // While an accelerated launch remains the load delay is skipped; otherwise 2000 is
        // returned.
        if (CloudAccelerateStats.getAccelerateCount() > 0) {
            return 0;
        } else {
            return 2000;
        }
    }

    @Override
    protected void onPageLoaded(String url) {
        pluginMenu.reload();
    }

    /**
     * Gives package classes access to the menu fragment. It returns null until onInit has
     * run.
     */
    static AdFragment getPluginMenu(AbstractPluginActivity activity) {
        return activity.pluginMenu;
    }

    private View buildMenuView() {
        // Inflated with no parent, so each call builds a fresh, unattached view tree; onInit also
        // calls this before any popup exists.
        LinearLayout buttons = (LinearLayout) LayoutInflater.from(this).inflate(2131427426, null);

        final MenuAction menuRefresh = new MenuAction(2131165370) {
            @Override
            public void onSelected() {
                // Each action first closes the popup, if one has been created and is showing, and
                // only then acts.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                reloadPage();
            }
        };

        final MenuAction menuBack = new MenuAction(2131165372) {
            @Override
            public void onSelected() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                goBack();
            }
        };

        final MenuAction menuFeedback = new MenuAction(2131165343) {
            @Override
            public void onSelected() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The subject is a string resource, an underscore and the concrete subclass's
                // simple name, so feedback identifies which plugin page sent it.
                FeedbackMailer.sendFeedbackEmail(getString(2131624022)
                        + "_"
                        + AbstractPluginActivity.this.getClass().getSimpleName(), FeedbackMailer.appendDeviceInfo(""));
            }
        };

        final MenuAction menuClose = new MenuAction(2131165340, false) {
            @Override
            public void onSelected() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                AbstractPluginActivity.this.finish();
            }
        };
        final MenuAction menuMultiWindow = new MenuAction(2131165351) {
            @Override
            public void onSelected() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                maa.open(AbstractPluginActivity.this);
            }
        };
        // The add order fixes the buttons' order in the layout: multi-window, refresh, back,
        // feedback, close.
        buttons.addView(menuMultiWindow.createView());
        buttons.addView(menuRefresh.createView());
        buttons.addView(menuBack.createView());
        buttons.addView(menuFeedback.createView());
        buttons.addView(menuClose.createView());
        return buttons;
    }
}
