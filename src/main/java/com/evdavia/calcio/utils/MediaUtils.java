/*
 * Holds one MediaPlayer loaded with the goal sound resource. initialize creates it only on the
 * first call and keeps that first context. getInstance returns null until initialize has run.
 */
package com.evdavia.calcio.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.evdavia.calcio.R;

public class MediaUtils {
	
	static MediaUtils instance = null;

	MediaPlayer player = null;
	
	private MediaUtils(Context ctx) {
		player = MediaPlayer.create(ctx, R.raw.goal0);
	}
	
	public void playGoalSound() {
		player.start();
	}
	
	public static void initialize(Context ctx) {
		if (instance == null) {
			instance = new MediaUtils(ctx);
		}
	}
	
	public static MediaUtils getInstance() {
		return instance;
	}
}
