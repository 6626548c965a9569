/*
 * Plain data holder for one match's summary (teams, competition, group, scores, venue, referee,
 * time, minute and status), with every value set directly through its fields.
 */
package com.evdavia.calciolibrary.model;

import java.util.Date;
import java.util.Hashtable;

public class CalcioMatchInfo {
	public String id = null;
	public CalcioCompetition competition = null;
	public String group = null;
	public CalcioTeam homeTeam = null;
	public CalcioTeam awayTeam = null;
	public String homeScore = null;
	public String awayScore = null;
	public String venue = null;
	public String referee = null;
	public String time = null;
	public String dateString = null;
	public Date date = null;
	public String minute = null;
	/**
	 * Package-private, unlike the other fields, so only code in this package can read or set the
	 * Facebook ids.
	 */
	String facebookId = null;
	Hashtable<String, String> facebookIds = null;
	public int status = -1;
	
	public CalcioMatchInfo() {
		
	}

}
