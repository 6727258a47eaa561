/*
 * A static wrapper over android.util.Log at the verbose, debug, info and error levels. Every
 * method checks enabled before it writes anything.
 */
package org.pelsaria.beautydetec.utils;

import android.util.Log;

/**
 * @Description：日志工具类。Wraps android.util.Log; nothing is logged until enabled is set
 * (MyApplication does it at start). The forms without a tag use TAG.
 */
public class LogUtils {

    public static final String TAG = "beautydetec";

    /**
     * Public and non-final, so it can be switched at runtime; while it is false, every method
     * returns without logging.
     */
    public static boolean enabled = false;

    /**
     * The one-argument log writes at verbose level, unlike logDebug, logInfo and logError.
     */
    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * These forms differ from log only in level and always use TAG.
     */
    public static void logDebug(String msg) {
        debug(TAG, msg);
    }

    public static void logInfo(String msg) {
        info(TAG, msg);
    }

    public static void logError(String msg) {
        error(TAG, msg);
    }
}
