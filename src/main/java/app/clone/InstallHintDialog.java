/*
 * Shown when a tapped app's bitness does not fit the process. It shows the app's icon, a state
 * image picked by ins32, and a button leading to one of two fixed packages. The button launches
 * that package when AppQuery finds it, opens its store page otherwise, and then closes the dialog.
 */
package app.clone;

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

import model.AppInfo;
import R.AppQuery;

public class InstallHintDialog extends DialogFragment {
	public static void show(boolean ins32,String pkg,FragmentManager manager) {
		InstallHintDialog dialog=new InstallHintDialog();
		Bundle args=new Bundle();
		args.putString("pkg",pkg);
		args.putBoolean("ins32",ins32);
		dialog.setArguments(args);
		dialog.show(manager,"free_vpn");
	}
	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(2131427414,null);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// Arguments are read without a null check, so the dialog has to be created through show.
		String pkg=getArguments().getString("pkg","");
		boolean ins32=getArguments().getBoolean("ins32",true);
		Drawable appIcon=AppQuery.getAppIcon(pkg);


		String appName=AppQuery.getAppLabel(pkg);

		TextView hintText=view.findViewById(2131231276);
		hintText.setText(String.format("=>=> %s =>>",getResources().getString(2131624157)));
		ImageView state=view.findViewById(2131230994);
		ImageView icon=view.findViewById(2131230998);
		icon.setImageDrawable(appIcon);
		// When ins32 is true, this is the same image the grid uses for a 32-bit app in a 64-bit
		// process; when false, it is the other state image.
		if(ins32){
			state.setImageResource(2131165321);
		}else{
			state.setImageResource(2131165322);
		}
		String pkg32="com.dualspace.cloneapp.parallelspace.privacy.arm32";
		// pkg64 is pkg32 with ".arm32" removed, so ins32 true targets the ".arm32" package and
		// false targets the other.
		String pkg64=pkg32.replace(".arm32","");
		final String target=!ins32?pkg64:pkg32;
		view.findViewById(2131231274).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppInfo app=AppQuery.getAppInfo(target);
					if(app==null){
						AppQuery.openPlayStore(getActivity(),target);
					}else{
						AppQuery.launchApp(app.getPackageName());
					}
					dismiss();
				}
			});
	}
}
