/*
 * Returns the string for a resource id, resolved through the AppGlobals context.
 */
package R;

import com.garralia.chromer.ac.p.AppGlobals;

public class StringResources {
  public static String getString2(int stringResource){
    return AppGlobals.getContext().getString(stringResource);
  }
}
