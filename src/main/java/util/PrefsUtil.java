package util;

import android.content.SharedPreferences;

/**
 * Small helpers for the preference keys of the lists and notes: a key is an entry or item key
 * followed by a field name, e.g. key + "textColor".
 */
public final class PrefsUtil {

    private PrefsUtil() {
    }

    /** The key of a field: key followed by the field name. */
    public static String join(String key, String field) {
        return key + field;
    }

    /** The key of a field, built in the given builder. */
    public static String concat(StringBuilder builder, String key, String field) {
        // Appends to whatever the builder already holds and returns its whole text, so a non-empty
        // builder gives a longer key than join.
        return builder.append(join(key, field)).toString();
    }

    /** The String stored under key + field, or defaultValue. */
    public static String getString(String key, String field, SharedPreferences prefs, String defaultValue) {
        // Builds the same key as join; SharedPreferences throws ClassCastException if a non-String
        // value is stored under it.
        return prefs.getString(key + field, defaultValue);
    }

    /** The String stored under key + field, or defaultValue. */
    public static String getPrefString(String key, String field, SharedPreferences prefs, String defaultValue) {
        return getString(key, field, prefs, defaultValue);
    }
}
