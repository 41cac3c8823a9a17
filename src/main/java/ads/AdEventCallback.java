/*
 * Callback type that ad presenters report load, show and click events to.
 */
package ads;

public abstract class AdEventCallback extends androidx.dynamicanimation.animation.AdEventListener {
}
