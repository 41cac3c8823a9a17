package app.clone;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import fileio.FileUtils;
import storage.AppDirectories;
import R.PromoLinks;
import R.ToastUtils;

/**
 * Copies the chosen OBB file into the package's OBB folder, replacing any file of the same name.
 * It runs on a background thread.
 */
class ObbCopyTask implements Runnable {
    final PluginDetailFragment owner;
    final String message;

    ObbCopyTask(PluginDetailFragment owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        String packageName = PluginDetailFragment.getPackageName(owner);
        String obbPath = PluginDetailFragment.getObbPath(owner);
        File source = new File(obbPath);
        int requestCode = PromoLinks.NONE;

        File obbFolder = AppDirectories.getObbDir(
                Environment.getExternalStorageDirectory().getAbsoluteFile(), packageName);
        obbFolder.toString();
        File target = new File(obbFolder + "/" + source.getName());
        File partial = new File(target.getPath() + ".part");
        try {
            // The copy goes to a side file first, so an existing target is replaced only once the
            // copy is whole.
            FileUtils.copy(source, partial);
            if (target.exists()) target.delete();
            if (!partial.renameTo(target)) throw new IOException("cannot replace " + target);
            // The message is posted only when the copy succeeded.
            ToastUtils.postTextToast(message);
        } catch (IOException exp) {
            partial.delete();
            exp.printStackTrace();
            exp.toString();
        }
    }
}
