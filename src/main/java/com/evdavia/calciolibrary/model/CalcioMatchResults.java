/*
 * Holds one day's matches and looks up a match by team name.
 */
package com.evdavia.calciolibrary.model;

public class CalcioMatchResults {
	
	public String dayName = null;
	public String dayId = null;
	public CalcioMatch[] matches = null;
	
	// Returns the match of a team, null if not found
	public CalcioMatch getMatchOfTeam(String inTeamName) {
		CalcioMatch tempMatch = null;
		boolean found = false;
		
		// Both names are lowercased, so the search ignores case. The first match in array order
		// whose home or away name equals the input wins; for example, "MILAN" finds Inter–Milan. A
		// null name or a null matches array throws.
		inTeamName = inTeamName.toLowerCase();
		
		int i=0;
		while (!found && i < matches.length) {
			tempMatch = matches[i];
			if (tempMatch.homeTeam.name.toLowerCase().compareTo(inTeamName) == 0 || tempMatch.awayTeam.name.toLowerCase().compareTo(inTeamName) == 0) {
				found = true;
			}
			i++;
		}
		
		return found ? tempMatch : null;
		
	}


}
