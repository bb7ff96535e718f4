package com.eldetec.watchme.util;

import android.util.Log;

/**
 * Writes the app's log lines through android.util.Log.
 */
public class LogWrapper {
    /**
     * Used only by logException; the other methods log under the caller's tag.
     */
    private static final String TAG = "WatchMe";

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void log(int priority, String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.println.
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
