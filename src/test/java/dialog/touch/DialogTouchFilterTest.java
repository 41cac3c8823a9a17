/*
 * Feeds touch events to DialogTouchFilter over a root that holds a content view. A dialog records
 * every action it receives, showing which touches the filter lets through and how outside ones
 * reach the dialog.
 */
package dialog.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogTouchFilterTest {
  @Test
  public void outsideTouchesReachTheDialogAsOutside() {
    List<Integer> received = new ArrayList<>();
    // Records each action it receives and consumes the event.
    Dialog dialog = new Dialog(RuntimeEnvironment.getApplication()) {
      @Override
      public boolean onTouchEvent(MotionEvent event) {
        received.add(event.getAction());
        return true;
      }
    };
    FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
    View content = new View(RuntimeEnvironment.getApplication());
    content.setId(android.R.id.content);
    root.addView(content);
    root.layout(0, 0, 500, 500);
    content.layout(50, 50, 150, 150);
    DialogTouchFilter filter = new DialogTouchFilter(dialog, new Rect(24, 24, 24, 24));

    // The content spans 74..174 once shifted by the inset.
    assertFalse(filter.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0)));
    // A touch inside the content returns false and is not passed on to the dialog.
    assertTrue(received.isEmpty());
    MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 60, 0);
    // (60,60) lies outside 74..174, so the filter consumes it and the dialog receives
    // ACTION_OUTSIDE. The caller's event still reads ACTION_UP afterward, so the change is not
    // left on it.
    assertTrue(filter.onTouch(root, up));
    assertEquals(MotionEvent.ACTION_UP, up.getAction());
    // A down at (300,300), also outside, reaches the dialog with its own action, so only the up
    // was turned into an outside event.
    filter.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
    assertEquals(List.of(MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_DOWN), received);
  }
}
