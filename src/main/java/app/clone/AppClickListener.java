/*
 * Set on each grid cell by bind. It reaches the dialog through the holder, and uses the dialog's
 * static accessors to change its selectedApps list, the tapped cell's check mark and background,
 * and the count text. The list it edits is the one the confirm button later passes to cloning.
 */
package app.clone;

import android.view.View;

import model.AppInfo;
import R.AppQuery;

/**
 * Toggles selection for one row and updates the counter. In DEFAULT_MODE, an app whose bitness
 * does not fit the process bitness opens InstallHintDialog and is not selected.
 */
class AppClickListener implements View.OnClickListener {



    final AddAppDialog.AppListAdapter.AppViewHolder holder;
    final AppInfo app;

	AppClickListener(AddAppDialog.AppListAdapter.AppViewHolder holder,AppInfo app){
        this.holder=holder;
        this.app=app;
    }

    @Override
    public void onClick(View v) {
        boolean skip=false;
        // Bitness is checked only in DEFAULT_MODE; in any other mode every tap toggles.
        if(AddAppDialog.getType(holder.getDialog())==AddAppDialog.DEFAULT_MODE){
            if(AppQuery.is32BitProcess()){
                if(!app.is32Bit){
                    skip=true;
                    // The flag passed equals app.is32Bit, which the hint uses to pick its image
                    // and target package. The hint opens in the dialog's child fragment manager.
                    InstallHintDialog.show(false,this.app.getPackageName(),holder.getDialog().getChildFragmentManager());
                }
            }
            else if(this.app.is32Bit){
                skip=true;
                InstallHintDialog.show(true,this.app.getPackageName(),holder.getDialog().getChildFragmentManager());
            }
        }
        if(skip){
            return;
        }
        // Toggles membership, so a second tap removes the app. Only this cell is redrawn; the
        // adapter is not notified.
        if(AddAppDialog.getSelectedApps(holder.getDialog()).contains(app)){
            AddAppDialog.getSelectedApps(holder.getDialog()).remove(app);
            AddAppDialog.AppListAdapter.AppViewHolder.getCheckIcon(holder).setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(2131034214);
        }else{
            AddAppDialog.getSelectedApps(holder.getDialog()).add(app);
            AddAppDialog.AppListAdapter.AppViewHolder.getCheckIcon(holder).setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(2131034190);
        }
        // Shows the list size after the toggle. For example, with 2 selected, a tap on a new app
        // shows 3.
        AddAppDialog.getSelectedCountView(holder.getDialog()).setText("" + AddAppDialog.getSelectedApps(holder.getDialog()).size());
    }
}
