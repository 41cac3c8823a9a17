/*
 * Shows short toasts through the AppGlobals context, either plain text or a custom layout with an
 * icon and optional text placed at the bottom centre. The show methods need a thread with a
 * Looper, usually the main thread; postToast and postTextToast route through BackgroundExecutor's
 * main-thread handler so worker threads can call them.
 */
package R;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.chromer.ac.p.AppGlobals;

import util.DisplayUtils;

public class ToastUtils {

    public static void showToast(int stringResource)
    {
        Toast.makeText(AppGlobals.getContext(), stringResource, Toast.LENGTH_SHORT).show();
    }

    public static void showCustomToast(int icon, int textRes){
        Toast toast = new Toast(AppGlobals.getContext());
        // Sets the toast 30 dp up from the bottom edge, converted to pixels.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, DisplayUtils.dpToPx(30));
        View view = LayoutInflater.from(AppGlobals.getContext()).inflate(2131427497, null);

        ImageView img = view.findViewById(2131230981);
        TextView txtMessage = view.findViewById(2131231286);

        // A textRes of zero or less leaves the layout's own text in place.
        if(textRes > 0) {
            txtMessage.setText(textRes);
        }

        img.setImageResource(icon);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showTextToast(String stringResource)
    {
        Toast.makeText(AppGlobals.getContext(), stringResource, Toast.LENGTH_SHORT).show();
    }

    public static void postToast(final int icon, final int textRes){
        // Posting to the main handler lets this run from any thread; the toast appears when the
        // main looper gets to it.
        BackgroundExecutor.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                showCustomToast(icon, textRes);
            }
        });
    }

    public static void postTextToast(final String text){
        BackgroundExecutor.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                showTextToast(text);
            }
        });
    }
}
