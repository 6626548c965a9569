/*
 * Answers feature questions about a competition by exact string comparison against a few fixed
 * ids, and renames one team when a grouped competition is active. translateTeamName reads the
 * shared URLFactory.currentCompetitionId, so that field must already be set when it is called. A
 * null id passed to any method here throws NullPointerException.
 */
package com.evdavia.calcio.utils;

public class AppUtils {
	public static boolean competitionHasStandings(String competitionId) {
		// Every id except the one compared here has standings.
		return competitionId.compareTo("ci413") != 0;
	}
	
	public static boolean competitionHasGroups(String competitionId) {
		return isEuro2012(competitionId) || isChampions(competitionId) || isEuroLeague(competitionId);
	}
	
	public static boolean standingHasDetails(String competitionId) {
		return (!isChampions(competitionId) && !isEuroLeague(competitionId));
	}
	
	public static String translateTeamName(String name) {
		// The grouped check uses the globally selected competition, not one passed in, so the
		// result changes whenever URLFactory.currentCompetitionId changes.
		if (competitionHasGroups(URLFactory.currentCompetitionId) && name.compareTo("Internazionale") == 0) {
			return "Inter";
		}
		else {
			return name;
		}
	}
	
	public static boolean isChampions(String competitionId) {
		return competitionId.compareTo("ch158") == 0;
	}
	
	public static boolean isEuro2012(String competitionId) {
		return competitionId.compareTo("eu2012") == 0;
	}
	
	public static boolean isEuroLeague(String competitionId) {
		return competitionId.compareTo("el551") == 0;
	}
	
	public static boolean isCalcio2(String competitionId) {
		// Example: k_competitionId's value "0" has length 1, so it counts; URLFactory uses this
		// test to pick its second set of URL templates.
		return competitionId.length() < 4;
	}

}
