/*
 * Touch listener for a dialog window: touches inside the content bounds, shifted by the rect's
 * left and top, pass through unconsumed, and all others go to the dialog as outside touches.
 */
package dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class DialogTouchFilter implements View.OnTouchListener {
  private final int rectLeft;
  
  private final int rectTop;
  
  private final int touchSlop;
  
  @NonNull
  private final Dialog dialog;
  
  public DialogTouchFilter(@NonNull Dialog dialog, @NonNull Rect rect) {
    this.dialog = dialog;
    this.rectLeft = rect.left;
    this.rectTop = rect.top;
    this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }
  
  @Override
  public boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
    View content = view.findViewById(android.R.id.content);
    // Example: content left 0, width 300 and rect left 24 give a horizontal range of 24 to 324.
    int left = content.getLeft() + this.rectLeft;
    int right = content.getWidth() + left;
    int top = content.getTop() + this.rectTop;
    int bottom = content.getHeight() + top;
    if ((new RectF(left, top, right, bottom)).contains(event.getX(), event.getY()))
      return false; 
    // Touches outside the content area are handed to the dialog as outside touches.
    MotionEvent motionEvent = MotionEvent.obtain(event);
    if (event.getAction() == MotionEvent.ACTION_UP)
      motionEvent.setAction(MotionEvent.ACTION_OUTSIDE); 
    // Before Android P the event is rewritten as a down just beyond the window touch slop, e.g. at
    // (-17, -17) for a slop of 16, so that the dialog's outside-touch check sees it.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      motionEvent.setAction(MotionEvent.ACTION_DOWN);
      int i = this.touchSlop;
      motionEvent.setLocation((-i - 1), (-i - 1));
    } 
    view.performClick();
    return this.dialog.onTouchEvent(motionEvent);
  }
}
