/*
 * Wraps android.util.Log so that every tag gets a shared global prefix, and splits long info
 * messages into fixed-size pieces.
 */
package com.solronex.mobile.newenergy.util;

import android.util.Log;

/** Log工具类 */
public class LogUtil {
    /**
     * The prefix and a dash go before every tag, so tag "Net" becomes "ENOS-App-Net".
     */
    private static final String GLOBAL_TAG = "ENOS-App";
    /**
     * When this is false, the five level methods log nothing, but iLong still logs.
     */
    private static final boolean DEBUG = true;

    /** 每1000个字符换行 */
    private static final int MAX_LENGTH = 1000;

    private LogUtil() {
        /* cannot be instantiated */
    }

    public static void d(String tag, String msg) {
        if (DEBUG)
            Log.d(GLOBAL_TAG + "-" + tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG)
            Log.e(GLOBAL_TAG + "-" + tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG)
            Log.i(GLOBAL_TAG + "-" + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG)
            Log.w(GLOBAL_TAG + "-" + tag, msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG)
            Log.v(GLOBAL_TAG + "-" + tag, msg);
    }

    /**
     * Logs at info level in MAX_LENGTH chunks. A 2500-character message gives pieces 0-999,
     * 1000-1999 and 2000-2499. An empty message logs nothing, and a null message throws.
     */
    public static void iLong(String tag, String msg) {
        int length = msg.length();
        for (int i = 0; i < length; i += MAX_LENGTH) {
            Log.i(GLOBAL_TAG + "-" + tag, msg.substring(i, Math.min(i + MAX_LENGTH, length)));
        }
    }
}
