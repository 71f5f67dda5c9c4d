/*
 * Writes SDK log lines straight through android.util.Log with the caller's tag.
 */
package com.sysaria.sdk.base;

import android.util.Log;

/**
 * SDK 日志
 */
public class SGameLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
