/*
 * Concrete collector returned by ConstantCollector.create(); it adds nothing to its parent.
 */
package notification;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ConstantCollectorLollipop extends ConstantCollectorBase {

}
