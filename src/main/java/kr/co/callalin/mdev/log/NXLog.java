package kr.co.callalin.mdev.log;

import android.util.Log;

/**
 * The SDK's log: every message goes to logcat under one tag.
 */
public class NXLog {
    private static final String TAG = "NPAccount";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
