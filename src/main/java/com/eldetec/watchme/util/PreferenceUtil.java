package com.eldetec.watchme.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file.
 */
public class PreferenceUtil {
    /**
     * Every method here reads and writes this one file, in private mode.
     */
    private static final String PREFERENCES_NAME = "watchme_preferences";

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void saveToPreference(Context context, String key, String value) {
        // apply writes to disk in the background, but a read right after already returns the new
        // value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public String getFromPreference(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public void saveBooleanToPreference(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanFromPreference(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public void saveIntToPreference(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException instead of
     * returning the default.
     */
    public int getIntFromPreference(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public void saveLongToPreference(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public long getLongFromPreference(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public void resetAll(Context context) {
        // Clears only this file; rmdp_preferences keeps its keys.
        getPreferences(context).edit().clear().apply();
    }

    public boolean contain(Context context, String key) {
        // True for a key of any type, including an empty string.
        return getPreferences(context).contains(key);
    }
}
