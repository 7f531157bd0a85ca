// Stand-in for the Fyber ad SDK's logger: writes to the Android log.
package com.fyber.utils;

import android.util.Log;

public class FyberLogger {
    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message, Exception exception) {
        Log.e(tag, message, exception);
    }
}
