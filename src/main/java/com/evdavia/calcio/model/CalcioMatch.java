/*
 * A mutable record of one match: teams, scores, scorers, schedule and live status. isRunning
 * compares only the calendar day of date with today in the default time zone, ignoring the hour,
 * and it needs a non-null date. recentGoalNotified starts a one-shot java.util.Timer that clears
 * recentGoal 2000 ms later on the Timer's own thread. Calls made while a timer is pending, or
 * while recentGoal is false, do nothing.
 */
package com.evdavia.calcio.model;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CalcioMatch {
	
	public static final int RECENT_GOAL_ALERT_MILLIS = 2000;
	
	public int index;
	public CalcioTeam homeTeam, awayTeam;
	public String homeScore, awayScore;
	public CalcioScorer[] homeScorers, awayScorers;
	public String group;
	public String id;
	public String venue = null;
	public String competition = null;
	public String time = null;
	public String dateString = null;
	public Date date = null;
	public String minute = null;
	public boolean recentGoal = false;
	public String facebookId = null;
	public int status = -1;
	private Timer recentGoalTimer = null;
	
	public boolean isRunning() {
		Calendar now = Calendar.getInstance();
		Calendar day = Calendar.getInstance();
		day.setTime(this.date);
		
		return (now.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH) &&
				now.get(Calendar.MONTH) == day.get(Calendar.MONTH) &&
				now.get(Calendar.YEAR) == day.get(Calendar.YEAR));
	}
	
	public void recentGoalNotified() {
		if (this.recentGoalTimer == null && this.recentGoal) {
			this.recentGoalTimer = new Timer();
			this.recentGoalTimer.schedule(new TimerTask() {
				public void run() {
					CalcioMatch.this.recentGoal = false;
					// The timer cancels itself and clears the field, so a later goal can schedule
					// a fresh timer.
					CalcioMatch.this.recentGoalTimer.cancel();
					CalcioMatch.this.recentGoalTimer = null;
				}}, CalcioMatch.RECENT_GOAL_ALERT_MILLIS);
		}
	}

}
