package ads;

public abstract class AdEventCallback extends androidx.dynamicanimation.animation.a_2 {
  public AdEventCallback() {
    // Every subclass passes the fixed argument 4 to the superclass constructor.
    super(4);
  }
}
