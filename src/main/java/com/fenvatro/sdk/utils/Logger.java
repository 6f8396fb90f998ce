/*
 * Sends debug and error messages to Android's log under one fixed tag; error logs the throwable's
 * text and its stack trace.
 */
package com.fenvatro.sdk.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public final class Logger {
    private static final String TAG = "FawSdk";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
