package webplugin;

/**
 * Ignores its constructor argument and does nothing on show callbacks.
 */
class NoopAnimationListener extends androidx.dynamicanimation.animation.a_2 {

    NoopAnimationListener(AbstractPluginActivity abstractPluginActivity) {
        super(3);
    }

    @Override
    public void e(String showId) {

    }

}
