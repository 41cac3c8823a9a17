/*
 * Popup dismiss listener that keeps a reference to the owning plugin activity but does nothing on
 * dismissal.
 */
package webplugin;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {

    final AbstractPluginActivity owner;

    MenuDismissListener(AbstractPluginActivity abstractPluginActivity) {
        this.owner = abstractPluginActivity;
    }

    @Override
    public void onDismiss() {
        // Nothing to do when the menu closes
    }
}
