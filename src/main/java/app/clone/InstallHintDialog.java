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

/**
 * Hint shown for an app that does not fit the process bitness. Its button opens or installs the
 * matching helper package.
 */
public class InstallHintDialog extends DialogFragment {
	public static void show(boolean p0,String p1,FragmentManager p2) {
		InstallHintDialog p=new InstallHintDialog();
		Bundle args=new Bundle();
		args.putString("pkg",p1);
		args.putBoolean("ins32",p0);
		p.setArguments(args);
		p.show(p2,"free_vpn");
	}
	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater p1, @Nullable ViewGroup p2, @Nullable Bundle p3) {
		return p1.inflate(2131427414,null);
	}

	@Override
	public void onViewCreated(@NonNull View p1, @Nullable Bundle p2) {
		String pkg=getArguments().getString("pkg","");
		// Missing arguments fall back to an empty package name and the 32-bit variant.
		boolean ins32=getArguments().getBoolean("ins32",true);
		Drawable appIcon=AppQuery.getAppIcon(pkg);


		String appName=AppQuery.getAppLabel(pkg);

		TextView tv=p1.findViewById(2131231276);
		tv.setText(String.format("=>=> %s =>>",getResources().getString(2131624157)));
		ImageView state=p1.findViewById(2131230994);
		ImageView icon=p1.findViewById(2131230998);
		icon.setImageDrawable(appIcon);
		if(ins32){
			state.setImageResource(2131165321);
		}else{
			state.setImageResource(2131165322);
		}
		String s32="com.dualspace.cloneapp.parallelspace.privacy.arm32";
		// The 64-bit name is the 32-bit one with ".arm32" removed. replace drops every occurrence,
		// and this name holds exactly one.
		String s64=s32.replace(".arm32","");
		// ins32 true targets the 32-bit package. False targets the 64-bit one.
		final String target=!ins32?(s64):(s32);		
		p1.findViewById(2131231274).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View p1) {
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
