/*
 * Lists installed apps in a three-column grid, lets the user filter them by text and pick several,
 * then hands the picks to the clone page. show puts the mode in the arguments and the callback in
 * a field. onViewCreated reads the mode and starts AppListLoader on a background thread, which
 * returns its list through showResults and ListUpdater on the main thread. Taps on rows go to
 * AppClickListener, which edits selectedApps and the counter through the static accessors here.
 * The confirm button gives selectedApps to the page's install dialog and to a background
 * CloneTask, then dismisses.
 */
package app.clone;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.AppInfo;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import R.AppQuery;
import R.BackgroundExecutor;
import R.ToastUtils;

public class AddAppDialog extends DialogFragment{
	/**
	 * Mode value 0. In this mode the loader takes its list from AppQuery, rows show selection and
	 * bitness marks, and taps on apps of the other bitness open a hint instead of selecting.
	 */
	public static final int DEFAULT_MODE=0;
	private ProgressBar progressBar;
	private EditText searchInput;
	private AppListAdapter adapter;
	private RecyclerView recyclerView;
	private SelectionCallback selectionCallback;
	private TextView selectedCountView;
	/**
	 * Holds the selected apps in tap order. AppClickListener edits this list, and the confirm
	 * button passes this same list object to the install dialog and to CloneTask.
	 */
	private List<AppInfo> selectedApps=new ArrayList<>();
	/**
	 * Stays -1 until onViewCreated reads the "type" argument. It remains -1 when there are no
	 * arguments, and -1 matches no mode.
	 */
	private int type=-1;
	/**
	 * Holds the latest search text. An empty value shows every app.
	 */
	private String query="";

	/**
	 * Refilters the adapter with the stored query. It is called after each edit of the search
	 * field.
	 */
	static void applyQuery(AddAppDialog dialog){
		dialog.adapter.filter(dialog.query);
	}

	/**
	 * Runs on the loader thread. The list is posted to the main thread only while the dialog is
	 * added and its activity exists and is not destroyed; otherwise the result is dropped.
	 */
	static void showResults(AddAppDialog dialog, List<AppInfo> apps){
		if(dialog.isAdded()&&dialog.getActivity()!=null&&!dialog.getActivity().isDestroyed()){
			BackgroundExecutor.getInstance().runOnMain(new ListUpdater(dialog,apps));
		}
	}

	/**
	 * The mode goes into the arguments under "type", and the callback is set only as a field
	 * before the dialog is shown under the "add_app_dialog" tag.
	 */
	public static void show(FragmentManager manager, SelectionCallback callback, int type){
		AddAppDialog dialog=new AddAppDialog();
		dialog.selectionCallback =callback;
		Bundle args=new Bundle();
		args.putInt("type",type);
		dialog.setArguments(args);
		dialog.show(manager,"add_app_dialog");
	}
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL,2131689705);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(2131427411,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		searchInput=view.findViewById(2131230933);
		adapter=new AppListAdapter();
		recyclerView=view.findViewById(2131231149);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
		recyclerView.setAdapter(adapter);
		selectedCountView=view.findViewById(2131231271);
		progressBar=view.findViewById(2131231130);
		// The close button only dismisses; nothing is passed to the callback.
		view.findViewById(2131230972).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		ImageView typeView=view.findViewById(2131231000);
		// Mode 1 and DEFAULT_MODE each get their own header image. Any other mode, or missing
		// arguments, hides the image.
		if(getArguments()!=null){
			type=getArguments().getInt("type",-1);
			if(type==1){
				typeView.setImageResource(2131165365);
			}else if(type==DEFAULT_MODE){
				typeView.setImageResource(2131165335);
			}else{
				typeView.setVisibility(View.GONE);
			}
		}else{
			typeView.setVisibility(View.GONE);
		}
		view.findViewById(2131230998).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// An empty selection shows a toast and returns, so the dialog stays open.
					if(selectedApps.size()==0){
						ToastUtils.showTextToast("please choose clone app");
						return;
					}
					// Without a callback the selection is dropped and the dialog just closes.
					if(selectionCallback!=null){
						// the callback is always the clone page's bridge
						SelectionBridge bridge=(SelectionBridge)selectionCallback;
						AppGridFragment page=bridge.page;
						List<AppInfo> apps=selectedApps;
						AppGridFragment.showInstallDialog(page,apps);
						if(apps!=null&&!apps.isEmpty()){
							// Cloning runs off the main thread, after the install dialog was
							// queued, so its dismissal comes after it.
							BackgroundExecutor.getInstance().execute(new CloneTask(page,apps));
						}
					}
					// Runs after the clone task has only been queued, and whether or not a
					// callback was set.
					dismiss();
				}
			});

		// Loading starts after every view is found, because ListUpdater later touches progressBar
		// and adapter.
		BackgroundExecutor.getInstance().execute(new AppListLoader(this));
		searchInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each edit refilters from the full list, so deleting characters widens the
					// results again.
					query=s.toString();
					applyQuery(AddAppDialog.this);
				}
			});
    }

	/**
	 * These static accessors let the helper classes in this package reach the dialog's private
	 * fields.
	 */
	static AppListAdapter getAdapter(AddAppDialog dialog){
		return dialog.adapter;
	}

	static List<AppInfo> getSelectedApps(AddAppDialog dialog){
		return dialog.selectedApps;
	}

	static int getType(AddAppDialog dialog){
		return dialog.type;
	}

	static ProgressBar getProgressBar(AddAppDialog dialog){
		return dialog.progressBar;
	}

	static TextView getSelectedCountView(AddAppDialog dialog){
		return dialog.selectedCountView;
	}

	public interface SelectionCallback {
	}

	/**
	 * Keeps the full list in all and the shown subset in visible. Positions always index into
	 * visible.
	 */
	class AppListAdapter extends RecyclerView.Adapter {
		private List<AppInfo> all=new ArrayList<>();
		private List<AppInfo> visible=new ArrayList<>();

		@Override
		public int getItemCount() {
			return visible.size();
		}

		@Override
		public int getItemViewType(int position) {
			AppInfo app=visible.get(position);
			return 0;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
			AppViewHolder holder=(AppViewHolder)viewHolder;
			holder.bind(visible.get(position));
		}

		@Override
		@NonNull
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View itemView=LayoutInflater.from(parent.getContext()).inflate(2131427381,null);
			return new AppViewHolder(itemView);
		}

		/**
		 * Rebuilds visible from all. An empty query copies every app. Otherwise an app stays when
		 * its non-empty label or package name contains the query, matched by case. For example,
		 * the query "mail" keeps package "com.x.mail", but keeps label "Mail" only if the package
		 * matches.
		 */
		public void filter(String query){
			visible.clear();
			if(TextUtils.isEmpty(query)){
				visible.addAll(all);
			}
			else{
				for(AppInfo app:all){
					if(!TextUtils.isEmpty(app.getLabel())&&app.getLabel().contains(query)||(!TextUtils.isEmpty(app.getPackageName())&&app.getPackageName().contains(query))){
						visible.add(app);
					}
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Keeps the given list as all without copying it, and copies it into visible. The stored
		 * query is not applied here, so every app shows until the search text changes.
		 */
		public void setApps(List<AppInfo> apps){
			all=apps;
			visible.clear();
			visible.addAll(apps);
			notifyDataSetChanged();
		}

		/**
		 * One grid cell. bind resets its state each time, because the recycler reuses holders for
		 * other apps.
		 */
		class AppViewHolder extends RecyclerView.ViewHolder {
			private ImageView appIcon;
			private TextView appName;
			private View selectionView;
			private ImageView stateIcon;
			private ImageView checkIcon;

			public AppViewHolder(@NonNull View itemView) {
				super(itemView);
				appIcon=itemView.findViewById(2131230997);
				appName=itemView.findViewById(2131231288);
				selectionView=itemView.findViewById(2131230996);
				stateIcon=itemView.findViewById(2131230983);
				checkIcon=itemView.findViewById(2131230988);

				RequestOptions op= new RequestOptions()
					.placeholder(2131165323);
				RequestOptions.bitmapTransform(new RoundedCorners(30));
			}

			/**
			 * Gives AppClickListener access to the outer dialog.
			 */
			AddAppDialog getDialog() {
				return AddAppDialog.this;
			}

			/**
			 * A fresh click listener is set for the current app on every bind, because a reused
			 * holder may have shown another app.
			 */
			public void bind(AppInfo app) {
				Context context = itemView.getContext();
				itemView.setOnClickListener(new AppClickListener(this,app));
				appIcon.setImageDrawable(app.getIcon());
				appName.setText(app.getLabel());
				// Selection marks and bitness icons are set only in DEFAULT_MODE.
				if(type==DEFAULT_MODE){
					// Selection is looked up in selectedApps on each bind, so the mark follows the
					// app through filtering and scrolling.
					if(selectedApps.contains(app)){
						checkIcon.setVisibility(View.VISIBLE);
						itemView.setBackgroundResource(2131034190);
					}else{
						checkIcon.setVisibility(View.GONE);
						itemView.setBackgroundResource(2131034214);
					}

					// In a 32-bit process, apps that are not 32-bit get a state icon. In a 64-bit
					// process, 32-bit ones do. Tapping those rows opens a hint instead of
					// selecting them.
					if(AppQuery.is32BitProcess()){
						if(!app.is32Bit){
							stateIcon.setImageResource(2131165322);
							stateIcon.setVisibility(View.VISIBLE);
						}else{
							stateIcon.setVisibility(View.GONE);
						}
					}else{
						if(app.is32Bit){
							stateIcon.setImageResource(2131165321);
							stateIcon.setVisibility(View.VISIBLE);
						}else{
							stateIcon.setVisibility(View.GONE);
						}
					}
				}
			}

			/**
			 * Lets AppClickListener change the check mark of the tapped cell directly.
			 */
			static ImageView getCheckIcon(AppViewHolder holder) {
				return holder.checkIcon;
			}
		}
	}
}
