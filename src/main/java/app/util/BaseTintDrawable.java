/*
 * Abstract Drawable base that adds the TintAwareDrawable interface without implementing any
 * methods.
 */
package app.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.TintAwareDrawable;

abstract class BaseTintDrawable extends Drawable implements TintAwareDrawable {
}
