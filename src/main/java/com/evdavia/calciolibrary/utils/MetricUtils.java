/*
 * Converts density-independent pixels to pixels using the context's display metrics, truncating
 * the result; at density 1.5, 5 dp gives 7 px.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.util.TypedValue;

public final class MetricUtils {

    private MetricUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
