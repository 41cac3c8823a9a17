/*
 * A dialog whose single button leads to a fixed package. If AppQuery finds the package it is
 * launched; otherwise its store page is opened. The dialog closes either way, and show adds it
 * under the "free_vpn" tag.
 */
package app.clone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import model.AppInfo;
import R.AppQuery;

public class FreeVpnDialog extends DialogFragment {
	public static void show(FragmentManager manager) {
		FreeVpnDialog dialog=new FreeVpnDialog();
		dialog.show(manager,"free_vpn");
	}
	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(2131427413,null);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		view.findViewById(2131231274).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppInfo app=AppQuery.getAppInfo("com.trustyourself");
					if(app==null){
						AppQuery.openPlayStore(getActivity(),"com.trustyourself");
					}else{
						AppQuery.launchApp(app.getPackageName());
					}
					dismiss();
				}
			});
	}
}
