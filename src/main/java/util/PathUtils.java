package util;

/**
 * String helpers for paths and tags.
 */
public final class PathUtils {

    /** Joins two parts as they are; a null part gives the text "null". */
    public static String concat(String first, String second) {
        return first + second;
    }
}
