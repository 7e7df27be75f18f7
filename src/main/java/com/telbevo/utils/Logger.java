/*
 * Static wrappers over android.util.Log at debug, info, verbose and error levels. Each wrapper
 * passes the message through String.valueOf, so a null message is logged as the text "null".
 */
package com.telbevo.utils;

import android.util.Log;

/**
 * The app's log calls, written to logcat under the caller's tag.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }
}
