package util;

/**
 * Joins two strings, as used for preference keys (an entry key followed by a field name).
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** first followed by second. */
    public static String concat(String first, String second) {
        // Gives the same key as PrefsUtil.join, so both build matching keys.
        return PrefsUtil.join(first, second);
    }
}
