/*
 * Wraps the system Vibrator service. hasVibra asks the platform through reflection and reports
 * true when the method cannot be found or called. vibrateGoal plays a fixed pattern once.
 * initialize replaces the instance on every call.
 */
package com.evdavia.calcio.utils;

import android.content.Context;
import android.os.Vibrator;

import java.lang.reflect.Method;

public class VibraUtils {
	
	static VibraUtils instance = null;
	
	Vibrator vibrator = null;
	
	private VibraUtils(Context ctx) {
		vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public boolean hasVibra() {
		boolean hasVibra = true;
		
		// hasVibrator() is looked up by reflection since older platforms lack it
		try {
			Method hasVibratorMethod = android.os.Vibrator.class.getDeclaredMethod("hasVibrator");
			Boolean res = (Boolean) hasVibratorMethod.invoke(vibrator);
			hasVibra = res.booleanValue(); 
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return hasVibra;
	}
	
	public void vibrateGoal() {
	    // Times alternate off and on in milliseconds, starting with off: no delay, then three 250
	    // ms pulses separated by 250 ms pauses; -1 means the pattern is not repeated.
	    vibrator.vibrate(new long[]{0, 250, 250, 250, 250, 250}, -1);
	}
	
	public static void initialize(Context ctx) {
		instance = new VibraUtils(ctx);
	}
	
	public static VibraUtils getInstance() {
		return instance;
	}
}
