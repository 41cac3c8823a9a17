/*
 * Builds one popup-menu row per createView call: a vertical LinearLayout holding the icon and, if
 * divider is set, a thin line. The click listener sits on the whole row and calls the subclass's
 * onSelected. Each call builds a new view tree, so a row view can't be reused across menus.
 */
package menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garralia.chromer.ac.p.AppGlobals;

import util.DisplayUtils;

/**
 * One row of a popup menu: its icon, 36 dp high, with a divider below unless it is the last row.
 * A tap calls onSelected().
 */
public abstract class MenuAction {
    private final int iconRes;
    private final boolean divider;

    public MenuAction(int iconRes) {
        // A row built with only an icon has a divider.
        this(iconRes, true);
    }

    public MenuAction(int iconRes, boolean divider) {
        this.iconRes = iconRes;
        this.divider = divider;
    }

    public abstract void onSelected();

    public View createView() {
        Context context = AppGlobals.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon fills the row's width and 36 dp of height, converted to pixels; CENTER_INSIDE
        // scales it down but never up.
        row.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(36)));
        if (divider) {
            View line = new View(context);
            // ARGB black at alpha 0x1F, a faint gray line over the menu background.
            line.setBackgroundColor(0x1F000000);
            // The height is 1 pixel, not 1 dp, so the line stays one pixel thick on any density.
            row.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelected();
            }
        });
        return row;
    }
}
