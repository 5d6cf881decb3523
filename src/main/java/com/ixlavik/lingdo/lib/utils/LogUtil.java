/*
 * The SDK's log lines, written to the Android log.
 */
package com.ixlavik.lingdo.lib.utils;

import android.util.Log;

public final class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
