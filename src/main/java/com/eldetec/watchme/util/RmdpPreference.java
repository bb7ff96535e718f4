package com.eldetec.watchme.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Mode and promo settings in a preferences file of their own.
 */
public class RmdpPreference {
    private static final String PREFERENCES_NAME = "rmdp_preferences";

    private static SharedPreferences getPreferences() {
        // Goes through MyApplication.getInstance, so any call made before Application.onCreate
        // fails with a NullPointerException.
        return MyApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
