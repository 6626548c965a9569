/*
 * A day's id, name and matches, with a lookup by team name.
 */
package com.evdavia.calcio.model;

public class CalcioMatchResults {
	
	public String dayId;
	public String dayName;
	public CalcioMatch[] matches;
	
	/**
	 * Compares names case-insensitively and exactly, on either side, returning the first hit or
	 * null when none matches.
	 */
	public CalcioMatch getMatchOfTeam(String team) {
		CalcioMatch m = null;
		String t = team.toLowerCase();
		
		for (int i = 0; i < this.matches.length; i++) {
			if (this.matches[i].homeTeam.name.toLowerCase().compareTo(t) == 0 ||
					this.matches[i].awayTeam.name.toLowerCase().compareTo(t) == 0) {
				m = this.matches[i];
				break;
			}
		}
		
		return m;
	}

}
