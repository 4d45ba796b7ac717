/*
 * Static helpers that write debug and error messages to the Android log, both under one shared
 * tag.
 */
package com.dalnora.game.plugin.sdk;

import android.util.Log;

public final class AdLog {

    private static final String TAG = "AdLog";

    private AdLog() {}

    public static void printMessage(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
