/*
 * debugMode starts false, so nothing is written until setDebugMode(true); e and v check it on
 * every call.
 */
package com.common.myapplibrary.utils;

import android.util.Log;

/**
 * Logcat output that is written only in debug mode.
 */
public class LogUtil {
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void e(String tag, String msg) {
        if (debugMode) {
            // String.valueOf writes a null message as the text null.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (debugMode) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
