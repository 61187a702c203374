/*
 * Stand-in for the channel SDK com.pgame.sdkall (outside code, not served here; its sign-in and
 * billing services are not rebuilt): the SDK's log, written to Android's log.
 */
package com.pgame.sdkall.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "pgame_sdk";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
