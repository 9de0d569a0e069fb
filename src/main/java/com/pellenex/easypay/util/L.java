/*
 * Thin static wrappers over android.util.Log at the debug, info and error levels; the one-argument
 * d logs under the fixed tag below.
 */
package com.pellenex.easypay.util;

import android.util.Log;

/**
 * Log wrapper; the one-argument form logs under the app's tag.
 */
public class L {

    private static final String TAG = "EasyPay";

    public static void d(String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
