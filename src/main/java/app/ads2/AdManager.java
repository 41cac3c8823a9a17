/*
 * Sends load, show, release and loaded checks for an ad id to an AdSlotController, which is
 * created on the first load of that id and kept in a map. Every controller shares the same loader
 * and reporter. Those two get their context through initialize, which AdRegistry.initialize calls.
 * Before any load for an id, isLoaded returns false, and show and release do nothing.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ads.AdPresenterRegistry;
import app.clone.StringConcat;
import manager.ManagerAdPresenter;

import java.util.HashMap;

public class AdManager {
  private HashMap<String, AdSlotController> adControllers = new HashMap<>();
  private AdPresenterRegistry loader = new AdPresenterRegistry();
  private ManagerAdPresenter reporter = new ManagerAdPresenter();
  /**
   * Holder idiom: the single instance is built when this class is first used, and the JVM's class
   * initialization makes that happen only once.
   */
  static class AdManagerHolder {
    private static AdManager instance = new AdManager(null);
    public static AdManager get() {
      return instance;
    }
  }
  AdManager(StringConcat stringConcat) {}
  public static AdManager getInstance() {
    return AdManagerHolder.get();
  }
  public void release(String id) {
    AdSlotController controller = adControllers.get(id);
    if (controller != null) {
      controller.release(id);
    }
  }
  protected void initialize(Context context) {
    loader.setContext(context);
    reporter.setContext(context);
  }
  public boolean isLoaded(String id) {
    AdSlotController controller = adControllers.get(id);
    if (controller == null) {
      return false;
    }
    return controller.isLoaded(id);
  }
  public void load(String id, AdListener listener) {
    AdSlotController controller = adControllers.get(id);
    if (controller == null) {
      controller = new AdSlotController(loader, reporter);
      adControllers.put(id, controller);
    }
    controller.load(id, listener);
  }
  public void show(String id, Activity activity, ViewGroup view, androidx.dynamicanimation.animation.AdEventListener listener) {
    AdSlotController controller = adControllers.get(id);
    if (controller != null) {
      controller.show(id, activity, view, listener);
    }
  }
}
