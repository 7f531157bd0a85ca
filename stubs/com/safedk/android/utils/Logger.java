// Stand-in for SafeDK's Logger, which its instrumentation adds to the calls it watches: only the
// member that is called, writing to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
