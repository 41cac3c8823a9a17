/*
 * Lays out two fixed-size widgets in a constraint container with a Barrier over both, and checks
 * where each barrier type places it.
 */
package constraint.widget;

import static org.junit.Assert.assertEquals;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarrierTest {

  /**
   * Adds a w by h widget to root and pins its left and top edges to the root's edges with margins
   * x and y, which puts it at (x, y).
   */
  private static ConstraintWidget widget(ConstraintWidgetContainer root, String name, int x, int y, int w, int h) {
    ConstraintWidget widget = new ConstraintWidget(w, h);
    widget.setDebugName(name);
    root.add(widget);
    widget.connect(ConstraintAnchor.Type.LEFT, root, ConstraintAnchor.Type.LEFT, x);
    widget.connect(ConstraintAnchor.Type.TOP, root, ConstraintAnchor.Type.TOP, y);
    return widget;
  }

  /** Lays out a at (10,5) 100x20 and b at (50,60) 30x20 with a barrier of the given type. */
  private static Barrier layout(int type) {
    ConstraintWidgetContainer root = new ConstraintWidgetContainer(0, 0, 400, 400);
    Barrier barrier = new Barrier();
    barrier.setDebugName("barrier");
    barrier.setBarrierType(type);
    barrier.add(widget(root, "a", 10, 5, 100, 20));
    barrier.add(widget(root, "b", 50, 60, 30, 20));
    root.add(barrier);
    // The barrier's position is only read after layout() has solved the constraints.
    root.layout();
    return barrier;
  }

  @Test
  public void placesTheBarrierAtEachEdgeOfItsWidgets() {
    // Type 0 takes the leftmost left edge, min(10, 50) = 10, and type 1 takes the rightmost right
    // edge, max(10+100, 50+30) = 110.
    assertEquals(10, layout(0).getX());
    assertEquals(110, layout(1).getX());
    // Type 2 takes the top edge, min(5, 60) = 5, and type 3 takes the bottom edge, max(5+20,
    // 60+20) = 80.
    assertEquals(5, layout(2).getY());
    assertEquals(80, layout(3).getY());
    // toString shows the barrier's debug name, then its widgets' debug names in the order they
    // were added.
    assertEquals("[Barrier] barrier {a, b}", layout(0).toString());
  }
}
