/*
 * Wraps the system Vibrator in a singleton. initialize must run before getInstance returns
 * anything but null. The class also plays a fixed goal pattern.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.os.Vibrator;

import java.lang.reflect.Method;

public class VibraUtils {

    static VibraUtils instance = null;

    Vibrator vibrator = null;

    private VibraUtils(Context ctx) {
        vibrator = (Vibrator)ctx.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void initialize(Context ctx) {
        instance = new VibraUtils(ctx);
    }

    public static VibraUtils getInstance() {
        return instance;
    }

    // Vibrator.hasVibrator() is looked up by reflection; on failure a vibrator is assumed
    public boolean hasVibra() {
        try {
            Method method = Vibrator.class.getDeclaredMethod("hasVibrator");
            return (Boolean)method.invoke(vibrator);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public void vibrateGoal() {
        // Durations are in milliseconds and alternate off and on, starting with no delay: three
        // 250 ms pulses with 250 ms pauses between them. Repeat index -1 plays the pattern once.
        long[] pattern = {0, 250, 250, 250, 250, 250};
        vibrator.vibrate(pattern, -1);
    }

}
