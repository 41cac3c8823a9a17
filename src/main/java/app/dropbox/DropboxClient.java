/*
 * Registers two ConstantHook entries with the value null, for getNextEntry and
 * getNextEntryWithAttribution, on a ServiceHook built from DropBoxManagerHelper.asInterface for
 * "dropbox".
 */
package app.dropbox;

import hook.ConstantHook;
import hook.ServiceHook;
import dropbox.DropBoxManagerHelper;

public class DropboxClient extends ServiceHook {
    public DropboxClient() {
        super(DropBoxManagerHelper.asInterface, "dropbox");
    }

    @Override
    protected void registerHooks() {
        addHook(new ConstantHook("getNextEntry", null));
        addHook(new ConstantHook("getNextEntryWithAttribution", null));
    }
}
