package app.dropbox;

import hookbase.HookEntry;
import hookbase.ServiceHook;
import dropbox.DropBoxManagerHelper;

public class DropboxClient extends ServiceHook {
    public DropboxClient() {
        super(DropBoxManagerHelper.asInterface, "dropbox");
    }

    @Override
    protected void requestNextEntry() {
        addHook(new HookEntry("getNextEntry", null));
    }
}
