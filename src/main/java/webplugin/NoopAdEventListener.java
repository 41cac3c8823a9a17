/*
 * Receives ad shown reports for the plugin activity and ignores them.
 */
package webplugin;

class NoopAdEventListener extends androidx.dynamicanimation.animation.AdEventListener {

    /**
     * The activity is taken but not kept.
     */
    NoopAdEventListener(AbstractPluginActivity activity) {
    }

    @Override
    public void reportShown(String id) {

    }

}
