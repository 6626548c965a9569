/*
 * Builds feed URLs from static templates by replacing bracketed placeholders. The competition id
 * picks between the two template families and fills the placeholders. It normally comes from the
 * shared currentCompetitionId, which must be set first; getMatchURL uses the match's own
 * competition instead. The second family, chosen when AppUtils.isCalcio2 holds, also needs [path],
 * and team results exist only in the first family.
 */
package com.evdavia.calcio.utils;

import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioMatchDay;

public class URLFactory {
	
	// Costanti
	public static String k_competitionId = "0";
	public static String k_CalcioURL_MatchDays = "http://scoresfeed.example/matchdays_[league_id].xml";
	public static String k_CalcioURL_MatchResults = "http://scoresfeed.example/results_[matchday_id].xml";
	public static String k_CalcioURL_TeamResults = "http://scoresfeed.example/teamresults_[team].xml";
	public static String k_CalcioURL_Match = "http://scoresfeed.example/match_[match_id].xml";
	public static String k_CalcioURL_Scorers = "http://scoresfeed.example/scorers_[league_id].xml";
	public static String k_CalcioURL_Standings = "http://scoresfeed.example/standings_[league_id].xml";
	
	public static String k_CalcioURL_MatchDays2 = "http://www.matchapp.example/m/wrt/soccer2/[path]/matchdays.php?c=[league_id]";
	public static String k_CalcioURL_MatchResults2 = "http://www.matchapp.example/m/wrt/soccer2/[path]/results.php?c=[league_id]&id=[matchday_id]&plaindate=1";
	public static String k_CalcioURL_Match2 = "http://www.matchapp.example/m/wrt/soccer2/[path]/match.php?c=[league_id]&id=[match_id]";
	public static String k_CalcioURL_Scorers2 = "http://www.matchapp.example/m/wrt/soccer2/[path]/scorers.php?c=[league_id]";
	public static String k_CalcioURL_Standings2 = "http://www.matchapp.example/m/wrt/soccer2/[path]/standings.php?c=[league_id]";
	
	/**
	 * Also read by AppUtils.translateTeamName; while it is null, every getter here except
	 * getMatchURL throws NullPointerException.
	 */
	public static String currentCompetitionId = null;
	
	public static String getMatchURL(CalcioMatch match) {
		// Feed selection, [path] and [league_id] all use the match's own competition.
		return getBaseURL(AppUtils.isCalcio2(match.competition) ? k_CalcioURL_Match2 : k_CalcioURL_Match, match.competition).replace("[match_id]", match.id);
	}
	
	public static String getResultsURL(CalcioMatchDay matchday) {
		// Example: with currentCompetitionId "abc" and matchday id "7", the three-character id
		// picks the results.php template, with [path] set to seriec, c=abc and id=7.
		return getBaseURL(AppUtils.isCalcio2(currentCompetitionId) ? k_CalcioURL_MatchResults2 : k_CalcioURL_MatchResults).replace("[matchday_id]", matchday.id); 
	}
	
	public static String getTeamResultsURL(String team) {
		// Only spaces are escaped, as %20; other characters are inserted as given.
		return getBaseURL(k_CalcioURL_TeamResults).replace("[team]", team.replace(" ", "%20"));
	}
	
	public static String getMatchdaysURL() {
		return getBaseURL(AppUtils.isCalcio2(currentCompetitionId) ? k_CalcioURL_MatchDays2 : k_CalcioURL_MatchDays);
	}
	
	public static String getStandingsURL() {
		return getBaseURL(AppUtils.isCalcio2(currentCompetitionId) ? k_CalcioURL_Standings2 : k_CalcioURL_Standings);
	}
	
	public static String getScorersURL() {
		return getBaseURL(AppUtils.isCalcio2(currentCompetitionId) ? k_CalcioURL_Scorers2 : k_CalcioURL_Scorers);
	}
	
	public static String getBaseURL(String url) {
		return getBaseURL(url, currentCompetitionId);
	}
	
	private static String getBaseURL(String url, String competitionId) {
		if (AppUtils.isEuro2012(competitionId)) {
			url = url.replace("[path]", "euro2012");
		}
		else if (AppUtils.isCalcio2(competitionId)) {
			url = url.replace("[path]", "seriec");
		}
		
		// Templates without [path] are unaffected by the replaces above; every [league_id]
		// occurrence is then replaced with the id.
		return url.replace("[league_id]", competitionId);
	}
}
