/*
 * Writes Android log messages under a tag built by passing "TRuntime." and the caller's prefix to
 * PathUtils.concat. Every public method builds its tag through makeTag and then asks
 * Log.isLoggable before doing anything else, so a disabled level skips the String.format work
 * entirely. Only the error method passes its message unformatted, together with a throwable.
 */
package app.log;

import android.os.Build;
import android.util.Log;

import util.PathUtils;

public final class TagLogger {

  /**
   * makeTag applies this limit only on releases below API 26.
   */
  private static final int MAX_TAG_LENGTH = 23;

  public static void debug(String reqPrefix, String format, Object arg) {
    String tag = makeTag(reqPrefix);
    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, String.format(format, arg));
    }
  }

  public static void debugVarargs(String reqPrefix, String format, Object... args) {
    String tag = makeTag(reqPrefix);
    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, String.format(format, args));
    }
  }

  public static void error(String reqPrefix, String message, Throwable error) {
    String tag = makeTag(reqPrefix);
    if (Log.isLoggable(tag, Log.ERROR)) {
      Log.e(tag, message, error);
    }
  }

  /**
   * Before API 26 log tags longer than 23 characters are rejected, so the tag is shortened
   * manually there.
   */
  private static String makeTag(String reqPrefix) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      String tag = PathUtils.concat("TRuntime.", reqPrefix);
      // A joined tag of 30 characters keeps only its first 23, so two prefixes that differ only
      // after that point share one tag on older releases.
      return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    } else {
      return PathUtils.concat("TRuntime.", reqPrefix);
    }
  }

  public static void info(String reqPrefix, String format, Object arg) {
    String tag = makeTag(reqPrefix);
    if (Log.isLoggable(tag, Log.INFO)) {
      Log.i(tag, String.format(format, arg));
    }
  }

  public static void warn(String reqPrefix, String format, Object arg) {
    String tag = makeTag(reqPrefix);
    if (Log.isLoggable(tag, Log.WARN)) {
      Log.w(tag, String.format(format, arg));
    }
  }
}
