/*
 * readDynamicBinder reads a strong binder from the parcel, turns it into an IObjectWrapper, and
 * then recycles the parcel, so callers must not touch the parcel afterwards. concatTag joins the
 * tag, the fragment's string form and the suffix.
 */
package R;

import android.os.Parcel;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ParcelUtils {
  public static IObjectWrapper readDynamicBinder(Parcel p) {
    IObjectWrapper borrowed = IObjectWrapper.Stub.asInterface(p.readStrongBinder());
    p.recycle();
    return borrowed;
  }

  public static String concatTag(String tag, Fragment fragment, String inherited) {
    return tag + fragment + inherited;
  }
}
