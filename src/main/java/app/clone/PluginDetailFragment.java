/*
 * Shows details for one package named in the arguments ("label", "pkg") and offers two actions: a
 * row that opens a promo link and a row that copies an OBB file into the package's OBB folder. On
 * Android Q and later, initView searches the MediaStore downloads for names that contain the
 * package name and end in .obb, keeping the largest match as obbPath. It then sets one check box
 * from whether that file exists and the other from whether the package's OBB folder already holds
 * an .obb file. The copy runs in ObbCopyTask on a background executor, which reads obbPath and
 * packageName through the static accessors.
 */
package app.clone;

import com.garralia.chromer.R;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.io.File;

import base.BaseFragment;
import model.ApkInfoItem;
import storage.AppDirectories;
import R.AppQuery;
import R.BackgroundExecutor;
import util.PermissionHelper;
import R.PromoLinks;
import R.ToastUtils;

public class PluginDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Stays null below Android Q or when no matching download is found; the OBB action then
     * returns without doing anything.
     */
    private String obbPath;
    private String packageName;
    private CheckBox cacheCheckBox, obbCheckBox;
    private View cacheRow, obbRow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parallel_fix_detail;
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String name = bundle.getString("label", "");
            // Defaults to an empty string, which the OBB action treats like a missing package.
            packageName = bundle.getString("pkg", "");

            setTitle(name);

            ApkInfoItem installedApk = AppQuery.getInstalledApkInfo(packageName);
            if (installedApk != null) {
                if (installedApk.getIcon() != null) {
                    ImageView iconView = rootView.findViewById(2131230986);
                    iconView.setImageDrawable(installedApk.getIcon());
                }
            }
        } else {
            setTitle(getString(R.string.title_web_plugin_detail));
        }

        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) getActivity().finish();
            }
        });

        cacheCheckBox = rootView.findViewById(R.id.cb_cache);
        cacheRow = rootView.findViewById(R.id.action_cache);
        obbCheckBox = rootView.findViewById(R.id.cb_obb);
        obbRow = rootView.findViewById(R.id.action_obb);

        // Below Q both check boxes keep their layout state and obbPath stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Context context = getActivity();
            String pkg = packageName;
            int requestCode = PromoLinks.NONE;
            String[] projection = null; // 可以指定需要返回的列

            // 构建选择条件
            String selection = MediaStore.Downloads.DISPLAY_NAME + " LIKE ? ";
            // The LIKE pattern wraps the package name in %, so any display name containing it
            // matches. The loop below checks containment again with contains, because LIKE also
            // treats _ as a wildcard and matches ASCII letters without regard to case.
            String[] selectionArgs = {"%" + pkg + "%"};
            ContentResolver resolver = context.getContentResolver();
            Uri downloadsPath = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            // A null projection returns all columns, including DISPLAY_NAME, which is read below.
            Cursor cursor = resolver.query(downloadsPath, projection, selection, selectionArgs, null);

            String targetPath = null;
            if (cursor != null) {
                // Starting at 0 means only a file with a positive length can be chosen, since
                // File.length gives 0 for a missing file. For example, matches of 10 and 40 bytes
                // leave the 40-byte path.
                long maxSize = 0;
                while (cursor.moveToNext()) {
                    // 获取文件信息
                    String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Downloads.DISPLAY_NAME));
                    // The full path assumes the file sits directly in the Downloads folder under
                    // external storage.
                    String relativePath = Environment.DIRECTORY_DOWNLOADS;
                    if (fileName.contains(pkg) && fileName.endsWith(".obb")) {
                        // 是OBB文件，执行相应的操作
                        // 构建完整的文件路径
                        String fullFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                                relativePath + "/" + fileName;

                        File candidate = new File(fullFilePath);
                        if (candidate.length() > maxSize) {
                            targetPath = fullFilePath;
                            maxSize = candidate.length();
                        }
                    }
                }
                cursor.close();
            }
            this.obbPath = targetPath;
            // Checked only when a path was found and that file still exists.
            cacheCheckBox.setChecked(!TextUtils.isEmpty(obbPath) && new File(obbPath).exists());

            boolean existsObb = false;
            File folder = AppDirectories.getObbDir(
                    Environment.getExternalStorageDirectory().getAbsoluteFile(), pkg);
            // The folder may not exist yet, and listFiles can return null, so both cases are
            // guarded before looking for an .obb name.
            if (folder.exists()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.getName().endsWith(".obb")) {
                            existsObb = true;
                            break;
                        }
                    }
                }
            }
            obbCheckBox.setChecked(existsObb);
        }

        // Listeners are set on all API levels; below Q the OBB row returns early because obbPath
        // is null.
        cacheRow.setOnClickListener(this);
        obbRow.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_cache: {
                PromoLinks.openPromoLink(getContext(), packageName);
            }
            break;

            case R.id.action_obb: {
                if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(obbPath)) return;

                if (!PermissionHelper.isStoragePermissionGranted(getActivity())) {
                    // Request code 1000; on this path the copy is not started.
                    getActivity().requestPermissions(PermissionHelper.STORAGE_PERMISSIONS, 1000);
                } else {
                    // This toast marks the start; ObbCopyTask posts the second message only after
                    // a successful copy.
                    ToastUtils.showToast(R.string.msg_copy_obb);

                    String message = getString(R.string.msg_show_obb_folder);
                    // The copy runs off the main thread. The message is resolved here and handed
                    // to the task, which posts it once the copy succeeded.
                    BackgroundExecutor
                            .getInstance()
                            .execute(new ObbCopyTask(this, message));
                }
            }
            break;
        }
    }

    /**
     * ObbCopyTask calls these when it runs on the background thread, so it sees the field values
     * at that moment rather than when the task was created.
     */
    static String getObbPath(PluginDetailFragment fragment) {
        return fragment.obbPath;
    }

    static String getPackageName(PluginDetailFragment fragment) {
        return fragment.packageName;
    }

}
