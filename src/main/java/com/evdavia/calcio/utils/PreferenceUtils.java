/*
 * Caches user settings read from the default shared preferences and, when auto-refresh is on,
 * notifies Observers on a repeating timer. Each read method copies one key into a field.
 * readAutoRefresh and readRefreshInterval also reschedule the timer when their value changes. The
 * timer thread posts to a Handler, so observers are notified on the thread that built this object.
 * initialize replaces the singleton after stopping the old timer.
 */
package com.evdavia.calcio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

public class PreferenceUtils extends Observable {
	
	static PreferenceUtils instance = null;
	
	Context ctx = null;
	boolean autoRefresh = false;
	boolean notificationSound = false;
	boolean notificationVibra = false;
	boolean keepDisplayOn = false;
	/**
	 * Starts at -1 so that the first readRefreshInterval sees a change and stores the value it
	 * reads.
	 */
	int refreshInterval = -1;
	String favoriteTeam = null;
	String favoriteTeamEuro = null;
	boolean matchComments = false;
	
	Timer refreshTimer = null;
	SharedPreferences prefs = null;
	Handler refreshHandler = null;
	
	private PreferenceUtils(Context ctx) {
		this.ctx = ctx;
		
		// The timer only sends an empty message; this handler, bound to the constructing thread,
		// calls setChanged, without which notifyObservers does nothing.
		refreshHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				setChanged();
				notifyObservers();
			}
		};
		
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		readNotificationSound();
		readNotificationVibra();
		// The interval is read before auto-refresh, so when autoRefresh first turns true the timer
		// is scheduled with a real interval instead of -1 minutes, which schedule would reject.
		readRefreshInterval();
		readAutoRefresh();
		readKeepDisplayOn();
		readFavoriteTeam();
		readFavoriteTeamEuro();
		readMatchComments();
	}
	
	public void keepScreenOn(View v) {
		System.out.println("KEEP SCREEN ON: " + v + ", " + keepDisplayOn);
		v.setKeepScreenOn(keepDisplayOn);
	}
	
	void scheduleAutoRefresh() {
		// Any existing timer is cancelled first, so at most one timer runs.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer.purge();
			refreshTimer = null;
		}
		
		if (autoRefresh) {
			refreshTimer = new Timer();	
			// Delay and period are both the interval in minutes converted to milliseconds, for
			// example 5 gives 300000; the interval must be at least 1, because Timer.schedule
			// rejects a period of 0 or less.
			refreshTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					refreshHandler.sendEmptyMessage(0);
				}
			}, refreshInterval * 1000 * 60, refreshInterval * 1000 * 60);
		}
	}
	
	public void readRefreshInterval() {
		int value = 1;
		
		try {
			// The value is stored as a string such as "5"; unparsable text leaves the value at 1.
			value = Integer.parseInt(prefs.getString("prefRefreshInterval", "1"));
		}
		catch (Exception e) {}
		
		// Rescheduling only on change keeps the running timer's phase when unchanged preferences
		// are reread.
		if (value != refreshInterval) {
			refreshInterval = value;
			scheduleAutoRefresh();
		}
	}
	
	public void setFavoriteTeam(String team) {
		favoriteTeam = team;
		
		SharedPreferences.Editor editor = prefs.edit();
		// commit writes synchronously, so the value is stored before this method returns.
		editor.putString("prefFavoriteTeam", team);
		editor.commit();
	}
	
	public void readFavoriteTeam() {
		favoriteTeam = prefs.getString("prefFavoriteTeam", null);
	}
	
	public void setFavoriteTeamEuro(String team) {
		favoriteTeamEuro = team;
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("prefFavoriteTeamEuro", team);
		editor.commit();
	}
	
	public void readFavoriteTeamEuro() {
		// The default uses the English spelling, matching the names that LocaleUtils translates.
		favoriteTeamEuro = prefs.getString("prefFavoriteTeamEuro", "Italy");
	}
	
	public void readNotificationVibra() {
		notificationVibra = prefs.getBoolean("prefNotificationVibra", false);
	}
	
	public void readMatchComments() {
		matchComments = prefs.getBoolean("prefMatchComments", true);
		System.out.println("PREF MATCH COMMENTS UPDATED: " + matchComments);
	}
	
	public void readAutoRefresh() {
		boolean value = prefs.getBoolean("prefAutoRefresh", false);
		
		if (value != autoRefresh) {
			autoRefresh = value;
			scheduleAutoRefresh();
		}
	}
	
	public void readNotificationSound() {
		notificationSound = prefs.getBoolean("prefNotificationSound", false);
	}
	
	public void readKeepDisplayOn() {
		keepDisplayOn = prefs.getBoolean("prefKeepDisplayOn", false);
	}
	
	public static void initialize(Context ctx) {
		// Stops the old timer and drops its queued messages, so the replaced instance stops
		// notifying the observers attached to it.
		if (instance != null && instance.refreshTimer != null) {
			instance.refreshTimer.cancel();
			instance.refreshTimer = null;
			instance.refreshHandler.removeMessages(0);
		}
		instance = new PreferenceUtils(ctx);
	}
	
	public static PreferenceUtils getInstance() {
		return instance;
	}
	
	public String getFavoriteTeamEuro() {
		return favoriteTeamEuro;
	}
	
	public String getFavoriteTeam() {
		return favoriteTeam;
	}
	
	public boolean hasAutoRefresh() {
		return autoRefresh;
	}
	
	public boolean showMatchComments() {
		return matchComments;
	}
	
	public int getRefreshInterval() {
		return refreshInterval;
	}
	
	public boolean hasNotificationSound() {
		return notificationSound;
	}
	
	public boolean hasNotificationVibra() {
		return notificationVibra;
	}
}
