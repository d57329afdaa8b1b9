package com.android.game.utils;

import android.util.Log;

/**
 * Log lines under the tag "JkLogger", written only when init turned debug on.
 */
public class JkLogger {

    private static final String TAG = "JkLogger";
    private static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
