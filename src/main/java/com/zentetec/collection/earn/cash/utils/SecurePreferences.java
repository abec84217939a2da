/*
 * Every method is static and opens the same private file by name on each call, so values written
 * through one Context are read back through any other in the app. Writes use apply, which updates
 * the in-memory copy at once and saves to disk in the background.
 */
package com.zentetec.collection.earn.cash.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the app's values in one private SharedPreferences file. A missing key reads as "",
 * false or 0.
 */
public class SecurePreferences {

    private static final String PREF_NAME = "app_preferences";

    public SecurePreferences() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void savePreferences(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void savePreferences(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void savePreferences(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getStringPreference(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * Reading a key stored under another type, such as a string read as a boolean, throws
     * ClassCastException rather than returning the default.
     */
    public static boolean getBooleanPreference(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static int getIntegerPreference(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static boolean checkPreference(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    /**
     * After removal checkPreference returns false, unlike saving an empty value.
     */
    public static void deletePreferences(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
