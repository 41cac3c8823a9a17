/*
 * Holds one mutable static int, flags, which starts at zero.
 */
package util;

public class WebConfig {
    public static int flags;
}
