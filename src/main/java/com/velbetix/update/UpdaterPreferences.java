/*
 * Static wrappers over one private SharedPreferences file, which is opened during class
 * initialization from UpdateManager's context. Every setter writes with apply, which changes the
 * in-memory values at once and saves to disk in the background, so a read right after a write
 * already sees the new value. Every getter returns the given default when the key is absent.
 */
package com.velbetix.update;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdaterPreferences {

    private static final String SHARED_PREFERENCES_NAME = "com.example.updater_preferences";

    /**
     * If UpdateManager.init has not run, getContext throws here, class initialization fails with
     * ExceptionInInitializerError, and later uses of the class throw NoClassDefFoundError.
     */
    private static final SharedPreferences preferences = UpdateManager.getInstance().getContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

    public static boolean contain(String key) {
        return preferences.contains(key);
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void setInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static int getInteger(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void setFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Removes every key in this file, including the stored update object.
     */
    public static void resetAll(Context context) {
        preferences.edit().clear().apply();
    }


}
