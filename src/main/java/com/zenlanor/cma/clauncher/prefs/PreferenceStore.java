/*
 * Keeps one static SharedPreferences file, theme_prefs, for the app's int settings; init must run
 * before any get or put, or preferences is still null.
 */
package com.zenlanor.cma.clauncher.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putInt(key, value).apply();
    }
}
