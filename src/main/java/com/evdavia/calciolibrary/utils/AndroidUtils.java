/*
 * Compares the device's Android API level against fixed thresholds.
 */
package com.evdavia.calciolibrary.utils;

import android.os.Build;

public class AndroidUtils {

    private static final String TAG = "AndroidUtils";

    /**
     * True for API 30 (R, Android 11) and every earlier level.
     */
    public static boolean isAndroid11OrBelow() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.R;
    }

    /**
     * True for API 31 (S) and every later level, not only Android 12.
     */
    public static boolean isAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
