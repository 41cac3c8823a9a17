/*
 * Stays up while apps are cloned, showing their icons and labels in turn on each repeat of a pulse
 * animation. show turns the app list into package names in the arguments and adds the fragment
 * itself, guarded by isShowing. dismiss removes the fragment from its parent manager and clears
 * that flag. The dialog is not cancelable, so only dismiss closes it.
 */
package app.clone;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import model.AppInfo;
import R.AlphaAnimator;
import R.AppQuery;

public class InstallAnimDialog extends DialogFragment {

	/**
	 * Keeps a repeated show from adding the same fragment twice. dismiss resets it.
	 */
	private boolean isShowing=false;
	private ImageView iconView;
	private TextView labelView;

	public InstallAnimDialog(){
	}

	/**
	 * Skips either view that is still null.
	 */
	private void setAppIcon(String pkg){
		if(iconView!=null){
			Drawable drawable=AppQuery.getAppIcon(pkg);
			iconView.setImageDrawable(drawable);
		}
		if(labelView!=null){
			String appLabel=AppQuery.getAppLabel(pkg);
			labelView.setText(appLabel);
		}
	}

	@Override
	public void dismiss() {
		FragmentTransaction transaction=getParentFragmentManager().beginTransaction();
		isShowing=false;
		transaction.remove(this);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(2131427415,null);
	}

	@Override
	public void onDestroyView() {
        super.onDestroyView();
		// Stops the animation together with the view, so its repeat listener stops swapping icons.
		if(iconView!=null){
			iconView.clearAnimation();
		}
		if(animator!=null){
			animator.cancel();
		}

	}

	/**
	 * Next position in the package list. It wraps to 0 once it reaches the end.
	 */
	private int index=0;
	private ObjectAnimator animator;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if(getArguments()==null){
			return;
		}

		index=0;
		// Back presses and taps outside do not close the dialog.
		setCancelable(false);
		final ArrayList<String> pkgs=getArguments().getStringArrayList("pkg_list");
		// A missing or empty list closes the dialog at once, as when AppInstallPage passes no app.
		if(pkgs==null||pkgs.size()==0){
			dismiss();
			return;
		}
		getArguments().getString("install_msg","");
		iconView=view.findViewById(2131230974);
		labelView=view.findViewById(2131231283);
		// Shows the first package and moves index to 1 before the animation starts.
		setAppIcon(pkgs.get(index++));
		animator=AlphaAnimator.startPulseAnimation(iconView,ValueAnimator.INFINITE,new Animator.AnimatorListener(){

				@Override
				public void onAnimationRepeat(Animator animation) {
					// Wraps around. With 3 packages, the repeats show positions 1, 2, 0, 1, and so
					// on.
					if(index>=pkgs.size()){
						index=0;
					}
					setAppIcon(pkgs.get(index++));
				}

				@Override
				public void onAnimationStart(Animator animation) {
				}
				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
				}

			});
	}
	/**
	 * Replaces the arguments on every call, but adds the fragment only when it is not already
	 * showing. A call while it is up only changes the stored arguments; the running animation
	 * keeps the list it captured.
	 */
	public void show(@NonNull FragmentManager manager, @Nullable String tag,final List<AppInfo> infos){
		ArrayList<String> pkgs=new ArrayList<>();
		// infos must not be null. An empty list gives an empty package list, which onViewCreated
		// closes.
		for(AppInfo app:infos){
			pkgs.add(app.getPackageName());
		}
		Bundle args=new Bundle();
		args.putStringArrayList("pkg_list",pkgs);
		setArguments(args);

		if(!isShowing){
			isShowing=true;
			FragmentTransaction transaction=manager.beginTransaction();
			transaction.add(this,tag);
			transaction.commitAllowingStateLoss();
		}
	}
}
