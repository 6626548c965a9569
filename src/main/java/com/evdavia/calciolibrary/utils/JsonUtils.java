/*
 * Turns org.json objects from the server feed into the library's model objects: ads, bills,
 * brackets, competitions, matches, news, pagelle, players, social items, TV programmes and videos.
 * All methods are static and keep no state between calls, and several build on one another.
 * parseNewsItem calls parseVideo and parseMatchInfo and recurses for related news, parseBracket
 * builds each match with parseMatchInfo, and parseJSONMatch updates an existing match in place
 * with scores, scorers, shirts, players and features, playing a goal sound or vibration when the
 * score text changes. Competitions are looked up in the AppUtils singleton's league registry, and
 * some match fields are filled only while URLFactory.usingDefaultData("match_meta_versioned") is
 * true. Optional keys mostly fall back to null or a default, while required keys are read with
 * getString, getInt or getJSONArray and throw JSONException when absent.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.model.CalcioAdConfig;
import com.evdavia.calciolibrary.model.CalcioAdRule;
import com.evdavia.calciolibrary.model.CalcioAdUnit;
import com.evdavia.calciolibrary.model.CalcioAppLink;
import com.evdavia.calciolibrary.model.CalcioBetSource;
import com.evdavia.calciolibrary.model.CalcioBill;
import com.evdavia.calciolibrary.model.CalcioBracketMatch;
import com.evdavia.calciolibrary.model.CalcioBracketRound;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCountry;
import com.evdavia.calciolibrary.model.CalcioHistoryMatch;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.model.CalcioMatchPeriod;
import com.evdavia.calciolibrary.model.CalcioMatchPlayer;
import com.evdavia.calciolibrary.model.CalcioMatchScore;
import com.evdavia.calciolibrary.model.CalcioMatchVersionedMeta;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioNewsSource;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioPlayerPagella;
import com.evdavia.calciolibrary.model.CalcioPlayerPagellaGroup;
import com.evdavia.calciolibrary.model.CalcioPlayerVote;
import com.evdavia.calciolibrary.model.CalcioScorer;
import com.evdavia.calciolibrary.model.CalcioShirt;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.CalcioTeamTrophyInfo;
import com.evdavia.calciolibrary.model.CalcioTemplateEmbed;
import com.evdavia.calciolibrary.model.CalcioTemplateValues;
import com.evdavia.calciolibrary.model.CalcioTvProgram;
import com.evdavia.calciolibrary.model.CalcioVenue;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.CalcioVideoChannel;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.SocialItemAuthor;
import com.evdavia.calciolibrary.model.SocialItemMedia;
import com.evdavia.calciolibrary.model.SocialMagazine;
import com.evdavia.calciolibrary.model.base.HTMLEmbed;
import com.evdavia.calciolibrary.model.base.ImageInformation;
import com.evdavia.calciolibrary.model.base.ImageInformationSet;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder of static parsers; its only field is the log tag.
 */
public class JsonUtils {
	
	/**
	 * Log tag used by the debug lines in parseJSONMatch and parseMatchFeatures.
	 */
	private static final String TAG = "JsonUtils";
	
	/**
	 * Has the shape of a Comparator so parseScorers can pass it as a method reference when sorting
	 * shootout shots; it orders by ascending sid.
	 */
	public static int compareScorers(CalcioScorer s1, CalcioScorer s2) {
		return compareScorerIds(s1, s2);
	}
	
	/**
	 * isNull is true both for a missing key and for an explicit JSON null, so either case gives
	 * Java null instead of text; parseTeam relies on this for its id and name.
	 */
	public static String getIfNotNull(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject.isNull(key))
			return null;
		return jsonObject.optString(key);
	}
	
	/**
	 * Maps the number of matches in a knockout round to a localized round name: 1 is the final, 2
	 * the semifinal, up to 32 for the round of 64. Any other count, such as 3 or 6, gives null.
	 */
	private static String getRoundName(Context context, int matchesNum) {
		switch (matchesNum) {
		case 1:
			return context.getString(R.string.matchday_final);
		case 2:
			return context.getString(R.string.matchday_semifinal);
		case 4:
			return context.getString(R.string.matchday_quarterfinals);
		case 8:
			return context.getString(R.string.matchday_roundof16);
		case 16:
			return context.getString(R.string.matchday_roundof32);
		case 32:
			return context.getString(R.string.matchday_roundof64);
		default:
			return null;
		}
	}
	
	/**
	 * Boxes o1.sid and compares it with o2.sid numerically, so sids 3, 1, 2 sort as 1, 2, 3; a
	 * shot without a sid gets 0 from optInt and sorts before positive sids.
	 */
	private static int compareScorerIds(CalcioScorer o1, CalcioScorer o2) {
		return (Integer.valueOf(o1.sid)).compareTo(o2.sid);
	}
	
	/**
	 * Wraps a single ad unit; the network, ad_type and ad_id keys use a null fallback, so missing
	 * keys leave those fields null.
	 */
	public static CalcioAd parseAd(JSONObject adJsonObject) throws Exception {
		CalcioAdUnit adUnit = new CalcioAdUnit();
		adUnit.setNetwork(adJsonObject.optString("network", null));
		adUnit.setAdType(adJsonObject.optString("ad_type", null));
		adUnit.setAdId(adJsonObject.optString("ad_id", null));
		
		CalcioAd ad = new CalcioAd();
		ad.adUnit = adUnit;
		return ad;
	}
	
	/**
	 * daily_limit falls back to 0 when absent. Rules are added in array order, and every key under
	 * "values" is copied as a string in the order the key iterator returns them. The isNull checks
	 * make both sections optional.
	 */
	public static CalcioAdConfig parseAdConfig(JSONObject adConfigJSon) throws Exception {
		CalcioAdConfig adConfig = new CalcioAdConfig();
		adConfig.id = adConfigJSon.optString("id");
		adConfig.maximumDailyAds = adConfigJSon.optInt("daily_limit");
		if (!adConfigJSon.isNull("rules")) {
			JSONArray rules = adConfigJSon.getJSONArray("rules");
			for (int i = 0; i < rules.length(); i++) {
				JSONObject ruleJSon = rules.getJSONObject(i);
				CalcioAdRule rule = new CalcioAdRule();
				rule.views = ruleJSon.optInt("views");
				rule.time = ruleJSon.optInt("time");
				adConfig.addRule(rule);
			}
		}
		if (!adConfigJSon.isNull("values")) {
			JSONObject adValuesJSon = adConfigJSon.getJSONObject("values");
			Iterator<String> it = adValuesJSon.keys();
			while (it.hasNext()) {
				String key = it.next();
				adConfig.addAdValue(key, adValuesJSon.optString(key));
			}
		}
		return adConfig;
	}
	
	/**
	 * css is null when the "css" key is missing or not an object, because optJSONObject gives null
	 * and parseCss returns null for it.
	 */
	public static CalcioAppLink parseAppLink(JSONObject linkJSon) throws Exception {
		CalcioAppLink appLink = new CalcioAppLink();
		appLink.text = linkJSon.optString("text", null);
		appLink.url = linkJSon.optString("url", null);
		appLink.imageURL = linkJSon.optString("image_url", null);
		appLink.css = parseCss(linkJSon.optJSONObject("css"));
		return appLink;
	}
	
	/**
	 * The table is keyed by the source name, not by its code, so two entries with the same name
	 * keep only the later one. code and name are required, and link is set only when it is present
	 * and not JSON null.
	 */
	public static Hashtable<String, CalcioBetSource> parseBetSources(JSONArray betsJsonArray) throws JSONException {
		Hashtable<String, CalcioBetSource> betSources = new Hashtable<String, CalcioBetSource>();
		for (int i=0; i<betsJsonArray.length(); i++) {
			JSONObject jsonObject = betsJsonArray.getJSONObject(i);
			CalcioBetSource source = new CalcioBetSource();
			source.id = jsonObject.getString("code");
			source.name = jsonObject.getString("name");
			if (!jsonObject.isNull("link"))
				source.link = jsonObject.optString("link", null);
			betSources.put(source.name, source);
		}
		return betSources;
	}
	
	/**
	 * created_date and updated_date are seconds since the epoch and are multiplied by 1000 for
	 * Date, so 60 becomes 60000 ms; a missing value gives the epoch instant itself. hasOddValues
	 * defaults to true when the key is absent.
	 */
	public static CalcioBill parseBill(Context context, JSONObject jsonObject) throws Exception {
		CalcioBill bill = new CalcioBill();
		bill.id = jsonObject.optString("id", null);
		bill.name = jsonObject.optString("name", null);
		bill.status = jsonObject.optString("status", null);
		bill.oddsNumber = jsonObject.optInt("odd_number");
		bill.createdDate = new Date(jsonObject.optLong("created_date")*1000L);
		bill.updatedDate = new Date(jsonObject.optLong("updated_date")*1000L);
		bill.hasOddValues = jsonObject.optBoolean("has_odd_values", true);
		// Each status block is optional; when it is absent its counters keep whatever CalcioBill
		// starts with.
		if (!jsonObject.isNull("match_status")) {
			JSONObject matchJSonObject = jsonObject.getJSONObject("match_status");
			bill.matchesEnded = matchJSonObject.optInt("ended");
			bill.matchesRunning = matchJSonObject.optInt("running");
			bill.matchesWaiting = matchJSonObject.optInt("waiting");
		}
		if (!jsonObject.isNull("odd_status")) {
			JSONObject oddJSonObject = jsonObject.getJSONObject("odd_status");
			bill.oddsWon = oddJSonObject.optInt("won");
			bill.oddsLost = oddJSonObject.optInt("lost");
			bill.oddsWaiting = oddJSonObject.optInt("waiting");
		}
		if (!jsonObject.isNull("money")) {
			JSONObject moneyJSonObject = jsonObject.getJSONObject("money");
			// Money amounts stay as strings, and an explicit JSON null becomes Java null rather
			// than text.
			bill.moneyBet = moneyJSonObject.isNull("bet") ? null : moneyJSonObject.getString("bet");
			bill.moneyOdd = moneyJSonObject.isNull("odd") ? null : moneyJSonObject.getString("odd");
			bill.moneyWin = moneyJSonObject.isNull("win") ? null : moneyJSonObject.getString("win");
		}
		return bill;
	} 
	
	/**
	 * Builds knockout rounds in feed order, passing the given competition to parseMatchInfo for
	 * every match. "rounds" and each round's "matches" are required, and must_complete decides
	 * whether placeholder rounds are appended at the end.
	 */
	public static ArrayList<CalcioBracketRound> parseBracket(Context context, JSONObject object, CalcioCompetition competition) throws Exception {
		boolean mustComplete = object.optBoolean("must_complete", false);
		
		ArrayList<CalcioBracketRound> bracketRounds = new ArrayList<CalcioBracketRound>();
		JSONArray rounds = object.getJSONArray("rounds");
		for (int m=0; m<rounds.length(); m++) {
			JSONObject round = rounds.getJSONObject(m);
			CalcioBracketRound bracketRound = new CalcioBracketRound();
			bracketRound.name = round.optString("name", null);
			bracketRound.shortName = round.optString("short_name", null);
			bracketRound.isFinal = round.optBoolean("is_final", false);
			String startDate = round.optString("start_date", null);
			String endDate = round.optString("end_date", null);
			// Dates use the yyyy-MM-dd pattern; a value that fails to parse is swallowed and
			// leaves the round's date unset.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			if (startDate != null) {
				try {
					bracketRound.startDate = dateFormat.parse(startDate);
				} catch (Exception e) {}
			}
			if (endDate != null) {
				try {
					bracketRound.endDate = dateFormat.parse(endDate);
				} catch (Exception e) {}
			}
			bracketRound.matches = new ArrayList<CalcioBracketMatch>();
			JSONArray matches = round.getJSONArray("matches");
			for (int i=0; i<matches.length(); i++) {
				JSONObject match = matches.getJSONObject(i);
				CalcioBracketMatch bracketMatch = new CalcioBracketMatch();
				// nextMatchId is null both when the key is missing and when it holds JSON null.
				bracketMatch.nextMatchId = match.isNull("next_match_id") ? null : match.optString("next_match_id", null);
				bracketMatch.match = parseMatchInfo(context, match.getJSONObject("match"), competition);
				// A second leg is parsed only when the key is present and not null; otherwise
				// secondLegMatch stays unset.
				if (!match.isNull("second_leg_match"))
					bracketMatch.secondLegMatch = parseMatchInfo(context, match.getJSONObject("second_leg_match"), competition);
				bracketRound.matches.add(bracketMatch);
			}
			bracketRounds.add(bracketRound);
		}
		
		// When the feed asks for a complete grid, placeholder rounds are appended after the last
		// real round until a round of one match exists. Each new round has half the matches of the
		// previous one, rounded up, so 8 matches in the last real round add rounds of 4, 2 and 1. Only one leg
		// is modelled for the placeholders.
		if (mustComplete && !bracketRounds.isEmpty()) {
			// Set up a new fake matches to fill the grid.
			// Consider just one leg for now.
			int matchIndex = 0;
			// An odd size is halved rounding up, so 3 matches give a round of 2, and the
			// third match of the earlier round is the only feeder of the second placeholder,
			// reached by m = 1.
			int lastRoundSize = bracketRounds.get(bracketRounds.size() - 1).matches.size();
			// Nothing is appended when the last real round already has one match or none, since
			// the loop needs more than one.
			while (lastRoundSize > 1) {
				int newRoundSize = (lastRoundSize + 1) / 2;
				CalcioBracketRound fakeRound = new CalcioBracketRound();
				// Sizes outside getRoundName's table, such as 3, leave the placeholder round
				// without a name.
				fakeRound.name = getRoundName(context, newRoundSize);
				fakeRound.isFinal = (newRoundSize == 1);
				fakeRound.matches = new ArrayList<CalcioBracketMatch>();
				for (int m=0; m<newRoundSize; m++) {
					// matchIndex runs across all placeholder rounds, so ids stay unique: from 8
					// real matches the round of 4 gets __fake_0 to __fake_3, the round of 2 gets
					// __fake_4 and __fake_5, and the final gets __fake_6.
					String matchId = "__fake_" + (matchIndex++);
					CalcioBracketMatch fakeMatch = new CalcioBracketMatch();
					fakeMatch.match = new CalcioMatch();
					fakeMatch.match.id = matchId;
					// Starts unlinked; the next pass of the outer loop sets it when this round has
					// become the last one and a smaller round is built after it.
					fakeMatch.nextMatchId = null;
					fakeRound.matches.add(fakeMatch);
					// Still the previous round on every inner pass, because fakeRound is appended
					// only after the inner loop ends.
					CalcioBracketRound lastRound = bracketRounds.get(bracketRounds.size() - 1);
					// Placeholder m is fed by matches 2m and 2m+1 of the previous round, so m = 1
					// links matches 2 and 3. The bounds checks skip the missing partner of an odd
					// round. The links overwrite any next_match_id the feed gave the last real
					// round.
					int prevMIndex1 = m * 2;
					int prevMIndex2 = prevMIndex1 + 1;
					if (prevMIndex1 < lastRound.matches.size())
						lastRound.matches.get(prevMIndex1).nextMatchId = matchId;
					if (prevMIndex2 < lastRound.matches.size())
						lastRound.matches.get(prevMIndex2).nextMatchId = matchId;
				}
				// Appended only after linking, so the next pass treats it as the last round and
				// links its matches forward.
				bracketRounds.add(fakeRound);
				lastRoundSize = fakeRound.matches.size();
			}
		}
		
		return bracketRounds;
	}
	
	/**
	 * For each id the registered league from AppUtils wins, and the object returned by getLeague
	 * is added with its own name, so the feed's name is used only for unknown ids. id is always
	 * required, and name is required only when the id is not registered.
	 */
	public static ArrayList<CalcioCompetition> parseCompetitions(Context context, JSONArray jsonCompetitions) throws Exception {
		ArrayList<CalcioCompetition> competitions = new ArrayList<CalcioCompetition>();
		for (int i=0; i<jsonCompetitions.length(); i++) {
			JSONObject jsonObject = jsonCompetitions.getJSONObject(i);
			CalcioCompetition competition = null;
			String competitionId = jsonObject.getString("id");
			AppUtils appUtils = AppUtils.getInstance();
			competition = appUtils.getLeague(competitionId);
			if (competition == null) {
				competition = new CalcioCompetition();
				competition.name = jsonObject.getString("name");
				competition.id = competitionId;
			}
			competitions.add(competition);
		}
		return competitions;
	}
	
	/**
	 * Each of id, name and iso is null when its key is missing.
	 */
	public static CalcioCountry parseCountry(JSONObject countryJSon) throws JSONException {
		CalcioCountry country = new CalcioCountry();
		country.id = countryJSon.optString("id", null);
		country.name = countryJSon.optString("name", null);
		country.iso = countryJSon.optString("iso", null);
		return country;
	}
	
	/**
	 * Returns null for a null object; color and bg default to -1 when absent.
	 */
	public static CalcioAppCss parseCss(JSONObject cssJSon) throws Exception {
		if (cssJSon == null)
			return null;
		CalcioAppCss css = new CalcioAppCss();
		css.textColor = cssJSon.optInt("color", -1);
		css.bgColor = cssJSon.optInt("bg", -1);
		return css;
	}
	
	/**
	 * html, type and base_url are required and throw JSONException when missing; id and title are
	 * optional.
	 */
	public static HTMLEmbed parseHTMLEmbed(JSONObject object) throws Exception {
		HTMLEmbed embed = new HTMLEmbed();
		embed.id = object.optString("id", null);
		embed.title = object.optString("title", null);
		embed.html = object.getString("html");
		embed.type = object.getString("type");
		embed.baseURL = object.getString("base_url");
		return embed;
	}
	
	/**
	 * Returns null as soon as the "c" competition is not a registered league, before any required
	 * field is read. Team names, ids and goals are required, scores stay as strings, and only the
	 * competition's name is kept on the match.
	 */
	public static CalcioHistoryMatch parseHistoryMatch(Context context, JSONObject jsonObject) throws Exception {
		CalcioHistoryMatch match = new CalcioHistoryMatch();
		AppUtils appUtils = AppUtils.getInstance();
		CalcioCompetition c = appUtils.getLeague(jsonObject.optString("c"));
		if(c==null)
			return null;
		match.homeTeam = jsonObject.getString("homeTeam");
		match.awayTeam = jsonObject.getString("awayTeam");
		match.homeTeamId = jsonObject.getString("homeId");
		match.awayTeamId = jsonObject.getString("awayId");
		match.homeScore = jsonObject.getString("homeGoal");
		match.awayScore = jsonObject.getString("awayGoal");
		match.competition = c.name;
		match.setDate(jsonObject.optString("date", null));
		return match;
	}
	
	/**
	 * Never returns null: a null object or missing images/info keys give an empty set. Each key
	 * under "info" maps to an ImageInformation whose version comes from "v", defaulting to 0. An
	 * exception is printed and stops the loop, but entries already put stay in the set.
	 */
	public static ImageInformationSet parseImageInformations(JSONObject teamJSon) {
		ImageInformationSet set = new ImageInformationSet();
		if (teamJSon != null) {
			try {
				if (!teamJSon.isNull("images")) {
					JSONObject imagesJSon = teamJSon.getJSONObject("images");
					if (!imagesJSon.isNull("info")) {
						JSONObject infoJSon = imagesJSon.getJSONObject("info");
						Iterator<String> it = infoJSon.keys();
						while (it.hasNext()) {
							String key = it.next();
							JSONObject imageJSon = infoJSon.getJSONObject(key);
							ImageInformation info = new ImageInformation();
							info.version = imageJSon.optInt("v");
							set.put(key, info);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return set;
	}
	
	/**
	 * Refreshes a match already built by parseMatchInfo. It expects homeTeam, awayTeam,
	 * homeTeamData and awayTeamData to be set and the current homeScore and awayScore to be
	 * non-null, because the new scores are compared with them. minute, venue, status, homeGoal,
	 * awayGoal and teams are required.
	 */
	public static void parseJSONMatch(Context context, CalcioMatch match, JSONObject matchJSON) throws Exception {
		match.minute = matchJSON.getString("minute");
		match.venue = matchJSON.getString("venue");
		match.status = matchJSON.getInt("status");
		match.period = parseMatchPeriod(context, matchJSON.optJSONObject("period"));
		match.referee = matchJSON.optString("referee", null);
		match.turnWinnerId = matchJSON.optString("turn_winner_id", null);
		// The new scores are read into locals before anything is assigned, so they can be compared
		// with the values the match still holds.
		String newHomeScore = matchJSON.getString("homeGoal");
		String newAwayScore = matchJSON.getString("awayGoal");
		// Adds per-period entries through match.addScore; the goal totals are handled separately
		// below.
		parseMatchScores(match, matchJSON);
		
		// Any textual change counts as a goal, so "1" to "2" on either side triggers the alert.
		// Sound and vibration are each gated by their own preference.
		if (newHomeScore.compareTo(match.homeScore) != 0 || newAwayScore.compareTo(match.awayScore) != 0) {
			if(PreferenceUtils.getInstance(context).hasNotificationSound())
		    	MediaUtils.getInstance().playGoalSound();
		    if(PreferenceUtils.getInstance(context).hasNotificationVibra())
		    	VibraUtils.getInstance().vibrateGoal();
		}
		
		// Assigned only after the comparison; doing it earlier would make the scores always equal
		// and silence the alert.
		match.homeScore = newHomeScore;
		match.awayScore = newAwayScore;
		
		JSONArray teams = matchJSON.getJSONArray("teams");
		// Index 0 is the home team and index 1 the away team; an array with fewer than two entries
		// throws here.
		JSONObject localTeamJSon = teams.getJSONObject(0);
		JSONObject visitorTeamJSon = teams.getJSONObject(1);
		
		match.homeTeam.imageInformationSet = JsonUtils.parseImageInformations(localTeamJSon.optJSONObject("team"));
		match.awayTeam.imageInformationSet = JsonUtils.parseImageInformations(visitorTeamJSon.optJSONObject("team"));
		
		// Both the scorers list and the m_pen list are optional; parseScorers gets visitor false
		// for home and true for away.
		JSONArray scorersJSon = localTeamJSon.optJSONArray("scorers");
		JSONArray pensJSon = localTeamJSon.optJSONArray("m_pen");
		parseScorers(context, match, scorersJSon, pensJSon, false);
		
		scorersJSon = visitorTeamJSon.optJSONArray("scorers");
		pensJSon = visitorTeamJSon.optJSONArray("m_pen");
		parseScorers(context, match, scorersJSon, pensJSon, true);
		
		// A formation is overwritten only when its key exists, so a refresh without it keeps the
		// earlier value.
		if(localTeamJSon.has("formation"))
			match.homeTeamData.formation = localTeamJSon.getString("formation");
		if(visitorTeamJSon.has("formation"))
			match.awayTeamData.formation = visitorTeamJSon.getString("formation");
		
		// True only when both formations are non-empty, so "4-4-2" against "" gives false.
		match.hasFormations = (match.homeTeamData.formation != null && match.awayTeamData.formation != null && match.homeTeamData.formation.length() > 0 && match.awayTeamData.formation.length() > 0);
		// optString returns "" for a missing shirt, which splits into a single part, so parseShirt
		// returns null for it.
		match.homeTeamData.shirtColor = parseShirt(context, localTeamJSon.optString("shirt"));
		match.homeTeamData.goalkeeperColor = parseShirt(context, localTeamJSon.optString("gk_shirt"));
		match.awayTeamData.shirtColor = parseShirt(context, visitorTeamJSon.optString("shirt"));
		match.awayTeamData.goalkeeperColor = parseShirt(context, visitorTeamJSon.optString("gk_shirt")); 
		// Team ids come from the match's existing home and away teams, not from this JSON.
		match.homeTeamData.players = parsePlayers(context, localTeamJSon.optJSONArray("players"), match.homeTeam.id);
		match.awayTeamData.players = parsePlayers(context, visitorTeamJSon.optJSONArray("players"), match.awayTeam.id);
		
		match.homeTeamData.coach = localTeamJSon.optString("coach", null);
		match.awayTeamData.coach = visitorTeamJSon.optString("coach", null);
		
		// Only the value 1 marks probable lineups; a missing key falls back to 0 and gives false.
		match.probableLineups = matchJSON.optInt("pr_lin", 0) == 1;
		match.refereeId = matchJSON.optString("referee_id", null);
		match.refereeExtra = matchJSON.optString("referee_extra", null);
		Log.d(JsonUtils.TAG, "parseJSONMatch: " + matchJSON.isNull("features") + ", " + URLFactory.usingDefaultData("match_meta_versioned"));
		// Features are rebuilt and merged with the match's existing versioned meta by
		// parseMatchFeatures.
		if (!matchJSON.isNull("features"))
			parseMatchFeatures(context, match, matchJSON.getJSONObject("features"));
		if (!matchJSON.isNull("match_events")) {
			try {
				// Match events go through Jackson using the object's string form; on failure the
				// error is printed and matchEvents keeps its previous value.
				match.matchEvents = JacksonHandler.parse(MatchDetailsViewModel.MatchEventList.class, matchJSON.getJSONObject("match_events").toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Becomes null when players_extra is absent, which replaces any earlier value.
		match.playersExtra = parseMatchPlayersExtra(context, matchJSON.optJSONObject("players_extra"));
	}
	
	/**
	 * Builds a fresh versioned meta from the features object, then merges the match's previous
	 * meta into it before storing it. How old and new fields combine is decided by
	 * CalcioMatchVersionedMeta.merge.
	 */
	public static void parseMatchFeatures(Context context, CalcioMatch match, JSONObject json) throws Exception {
		Log.d(JsonUtils.TAG, "parseMatchFeatures: ");
		CalcioMatchVersionedMeta versionedMeta = new CalcioMatchVersionedMeta();
		versionedMeta.features = new CalcioMatchVersionedMeta.Features();
		JSONObject liveJSon = json.optJSONObject("live_action");
		if (liveJSon != null) {
			versionedMeta.features.liveEmbed = new CalcioTemplateEmbed();
			versionedMeta.features.liveEmbed.title = context.getResources().getString(R.string.match_tab_liveactions);
			// The template id is this fixed prefix plus an optional suffix, so template "v2" gives
			// perform_liveactionwidget_v2.
			versionedMeta.features.liveEmbed.templateId = "perform_liveactionwidget";
			if (!liveJSon.isNull("template"))
				versionedMeta.features.liveEmbed.templateId += "_" + liveJSon.getString("template");
			// The values come from the whole live_action object, so the "template" key is copied
			// as a value too.
			versionedMeta.features.liveEmbed.values = parseTemplateValues(liveJSon);
		}
		
		JSONObject liveEmbedJSon = json.optJSONObject("live_embed");
		if (liveEmbedJSon != null) {
			// A live_embed block, when present, replaces the embed built from live_action.
			versionedMeta.features.liveEmbed = parseTemplateEmbed(liveEmbedJSon);
		}
		
		JSONObject adJSon = json.optJSONObject("live_action_ad");
		if (adJSon == null) {
			// live_action_ad takes precedence; live_action_ad2 is read only when the first key is
			// absent or not an object.
			adJSon = json.optJSONObject("live_action_ad2");
			Log.d(JsonUtils.TAG, "parseJSONMatch: AD2");
		}
		if (adJSon != null)
			versionedMeta.features.liveActionAdConfig = parseAdConfig(adJSon);
		
		// News availability and the TV link are read only when match_meta_versioned uses default
		// data; otherwise they keep whatever the new Features object starts with.
		if (URLFactory.usingDefaultData("match_meta_versioned")) {
			versionedMeta.features.hasNews = json.optBoolean("news");
			JSONObject linkJSon = json.optJSONObject("tv_link");
			if (linkJSon != null)
				versionedMeta.features.tvNetworkLink = parseAppLink(linkJSon);
		}
		
		versionedMeta.features.hasMatchDetails = json.optBoolean("match_details");
		
		if (match.versionedMeta != null)
			versionedMeta.merge(match.versionedMeta);
		match.versionedMeta = versionedMeta;
	}
	
	/**
	 * Builds a match summary. The competition argument takes precedence over a lookup of "c", and
	 * that lookup can return null for an unregistered league. homeTeam, awayTeam and id are
	 * required; goals default to "0" and status to 1.
	 */
	public static CalcioMatch parseMatchInfo(Context context, JSONObject jsonObject, CalcioCompetition competition) throws Exception {
		CalcioMatch match = new CalcioMatch();
		if (competition != null) {
			match.competition = competition;
		} else if (!jsonObject.isNull("c")) {
			AppUtils appUtils = AppUtils.getInstance();
			match.competition = appUtils.getLeague(jsonObject.getString("c"));
		}
		
		match.group = jsonObject.optString("gr", null);
		match.homeTeam = new CalcioTeam(jsonObject.getString("homeTeam"));
		match.homeTeam.id = jsonObject.optString("homeId", null);
		match.awayTeam = new CalcioTeam(jsonObject.getString("awayTeam"));
		match.awayTeam.id = jsonObject.optString("awayId", null);
		match.homeScore = jsonObject.optString("homeGoal", "0");
		match.awayScore = jsonObject.optString("awayGoal", "0");
		match.turnWinnerId = jsonObject.optString("turn_winner_id", null);
		
		if (!jsonObject.isNull("teams")) {
			JSONArray teams = jsonObject.getJSONArray("teams");
			// Team images are read only when at least two team entries exist; a missing "team"
			// object gives an empty image set.
			if (teams.length() >= 2) {
				JSONObject localTeamJSon = teams.getJSONObject(0).optJSONObject("team");
				JSONObject visitorTeamJSon = teams.getJSONObject(1).optJSONObject("team");
				match.homeTeam.imageInformationSet = JsonUtils.parseImageInformations(localTeamJSon);
				match.awayTeam.imageInformationSet = JsonUtils.parseImageInformations(visitorTeamJSon);
			}
		}
		
		parseMatchScores(match, jsonObject);
		
		match.winnerString = jsonObject.optString("winner", null);
		match.dateString = jsonObject.optString("date", null);
		// When a date is present, "time" becomes required; tz is optional.
		if (match.dateString != null)
			match.setDate(match.dateString, jsonObject.getString("time"), jsonObject.optString("tz", null));
		match.status = jsonObject.optInt("status", 1);
		match.period = parseMatchPeriod(context, jsonObject.optJSONObject("period"));
		match.id = jsonObject.getString("id");
		
		match.socialId = jsonObject.optString("socialId", null);
		// An empty socialId is normalised to null, so callers only need a null test.
		if (match.socialId != null && match.socialId.length() == 0)
			match.socialId = null;
		// minute falls back to "" when "min" is absent.
		match.minute = jsonObject.optString("min");
		
		if (jsonObject.has("matchdayId")) {
			match.setMatchdayId(jsonObject.getString("matchdayId"));
		}
		if (jsonObject.has("matchdayName")) {
			match.setMatchdayName(ViewUtils.formatMatchdayName(context, jsonObject.getString("matchdayName")));
		}
		
		// TV networks are copied into a String array only under default match_meta_versioned data;
		// tv_type then defaults to "".
		if (!jsonObject.isNull("tv") && URLFactory.usingDefaultData("match_meta_versioned")) {
			JSONArray tvJSon = jsonObject.getJSONArray("tv");
			String[] tvArray = new String[tvJSon.length()];
			for (int i = 0; i < tvArray.length; ++i)
				tvArray[i] = tvJSon.getString(i);
			match.tvNetworks = tvArray;
			match.tvNetworksType = jsonObject.optString("tv_type", "");
		}
		
		return match;
	}
	
	/**
	 * Returns null for a missing period. The timestamp is in seconds and is multiplied by 1000, so
	 * a missing value gives the epoch instant.
	 */
	public static CalcioMatchPeriod parseMatchPeriod(Context context, JSONObject periodJSon) throws Exception {
		if (periodJSon == null)
			return null;
		CalcioMatchPeriod matchPeriod = new CalcioMatchPeriod();
		matchPeriod.id = periodJSon.optString("id", null);
		matchPeriod.timestamp = new Date(periodJSon.optLong("timestamp")*1000L);
		return matchPeriod;
	}
	
	/**
	 * Returns null when the object is absent. Otherwise both "home" and "away" objects are
	 * required, and each of their entries is stored as a string under the same "home" or "away"
	 * key.
	 */
	public static Hashtable<String, Hashtable<String, String>> parseMatchPlayersExtra(Context context, JSONObject json) throws Exception {
		if (json != null) {
			final String[] keys = { "home", "away" };
			Hashtable<String, Hashtable<String, String>> playersExtra = new Hashtable<String, Hashtable<String, String>>();
			for (String key : keys) {
				Hashtable<String, String> extraItem = new Hashtable<String, String>();
				JSONObject itemJSon = json.getJSONObject(key);
				Iterator<String> it = itemJSon.keys();
				while (it.hasNext()) {
					String itemKey = it.next();
					extraItem.put(itemKey, itemJSon.getString(itemKey));
				}
				playersExtra.put(key, extraItem);
			}
			return playersExtra;
		} else {
			return null;
		}
	}
	
	/**
	 * Each key under "score" becomes one CalcioMatchScore with required home and away strings,
	 * added through addScore. Scores already on the match are not cleared here.
	 */
	public static void parseMatchScores(CalcioMatch match, JSONObject matchJSon) throws Exception {
		if (!matchJSon.isNull("score")) {
			JSONObject scoreJSon = matchJSon.getJSONObject("score");
			Iterator<String> it = scoreJSon.keys();
			while (it.hasNext()) {
				String key = it.next();
				JSONObject itemJSon = scoreJSon.getJSONObject(key);
				CalcioMatchScore score = new CalcioMatchScore();
				score.home = itemJSon.getString("home");
				score.away = itemJSon.getString("away");
				match.addScore(key, score);
			}
		}
	}
	
	/**
	 * The returned array has the same length and order as the input. id, name, start and end are
	 * required, and voti marks a day with votes only when it equals "1", defaulting to "0".
	 */
	public static CalcioMatchDay[] parseMatchdays(CalcioCompetition competition, JSONArray championshipDaysJSon) throws Exception {
		CalcioMatchDay[] matchDays = new CalcioMatchDay[championshipDaysJSon.length()];
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
		dateFormat.format(new Date());
		int matchDaysCount = championshipDaysJSon.length();
		for (int i=0; i<matchDaysCount; i++) {
			JSONObject matchDayJSon = championshipDaysJSon.getJSONObject(i);
			CalcioMatchDay matchDay = new CalcioMatchDay(matchDayJSon.getString("id"), matchDayJSon.getString("name"), matchDayJSon.getString("start"), matchDayJSon.getString("end"), matchDayJSon.optString("voti", "0").compareTo("1") == 0);
			matchDay.competition = competition;
			matchDays[i] = matchDay;
		}
		return matchDays;
	}
	
	/**
	 * Parses one news item. Related news items are parsed recursively, as deep as the feed nests
	 * them, and related matches go through parseMatchInfo with a null competition, so their "c"
	 * lookup applies. id and title are required.
	 */
	public static CalcioNews parseNewsItem(Context context, JSONObject jsonObject) throws Exception {
		CalcioNews newsItem = new CalcioNews();
		newsItem.id = jsonObject.getString("id");
		newsItem.title = jsonObject.getString("title");
		newsItem.subtitle = jsonObject.optString("subtitle", null);
		newsItem.imageURL = jsonObject.optString("image", null);
		newsItem.videoURL = jsonObject.optString("video", null);
		newsItem.thumbnailURL = jsonObject.optString("thumb", null);
		newsItem.newsURL = jsonObject.optString("url", null);
		newsItem.source = jsonObject.optString("source", null);
		newsItem.socialId = jsonObject.optString("social_id", null);
		newsItem.commentsNum = jsonObject.optInt("comments_num", 0);
		// adsNumber defaults to 1 while commentsNum defaults to 0.
		newsItem.adsNumber = jsonObject.optInt("ads_number", 1);
		newsItem.body = jsonObject.optString("body", null);
		newsItem.displayFormat = jsonObject.optString("format", null);
		newsItem.shareURL = jsonObject.optString("share_url", null);
		if (!jsonObject.isNull("featured_video")) {
			newsItem.featuredVideo = parseVideo(context, jsonObject.getJSONObject("featured_video"));
		}
		if (!jsonObject.isNull("news_source")) {
			JSONObject newsSourceJSon = jsonObject.getJSONObject("news_source");
			CalcioNewsSource newsSource = new CalcioNewsSource();
			newsSource.id = newsSourceJSon.optString("id");
			newsSource.name = newsSourceJSon.optString("name");
			newsSource.gamCode = newsSourceJSon.optString("gam_code");
			newsSource.imageURL = newsSourceJSon.optString("image_url");
			newsSource.websiteURL = newsSourceJSon.optString("url");
			newsSource.mustHideAds = newsSourceJSon.optBoolean("hide_ads");
			newsSource.openLinksExternally = newsSourceJSon.optBoolean("external_links");
			newsSource.googleAnalyticsTrackerId = newsSourceJSon.optString("ga_id", null);
			newsItem.newsSource = newsSource;
		}
		if (!jsonObject.isNull("html")) {
			JSONObject bodyJSon = jsonObject.getJSONObject("html");
			newsItem.html.baseURL = bodyJSon.optString("base_url");
			// A non-null html url takes precedence; the inline body is read only when url is
			// missing or null.
			if (!bodyJSon.isNull("url"))
				newsItem.html.url = bodyJSon.optString("url", null);
			else
				newsItem.html.body = bodyJSon.optString("body", null);
			newsItem.html.customCSS = bodyJSon.optString("custom_css", null);
			newsItem.html.customJS = bodyJSon.optString("custom_js", null);
		}
		// date is in seconds; a missing or null date is replaced by the time of parsing.
		if (!jsonObject.isNull("date")) {
			newsItem.newsDate = new Date(jsonObject.getLong("date")*1000L);
		} else {
			newsItem.newsDate = new Date();
		}
		newsItem.external = jsonObject.optBoolean("external");
		JSONObject tagsJSon = jsonObject.optJSONObject("tags");
		if (tagsJSon != null) {
			// Each key under "tags" is a tag type, and every element of its array becomes a tag
			// carrying that type.
			Iterator<String> it = tagsJSon.keys();
			while (it.hasNext()) {
				String type = it.next();
				JSONArray tagsArray = tagsJSon.getJSONArray(type);
				if (tagsArray != null) {
					for (int i = 0; i < tagsArray.length(); ++i) {
						JSONObject tagJSon = tagsArray.getJSONObject(i);
						CalcioNews.CalcioNewsTag tag = new CalcioNews.CalcioNewsTag();
						tag.id = tagJSon.optString("id", null);
						tag.name = tagJSon.optString("name", null);
						tag.type = type;
						newsItem.addTag(tag);
					}
				}
			}
		}
		if (!jsonObject.isNull("matches")) {
			JSONArray jsonMatches = jsonObject.getJSONArray("matches");
			System.out.println("MATCHES COUNT: " + jsonMatches.length());
			ArrayList<CalcioMatch> matches = new ArrayList<CalcioMatch>();
			for (int m=0; m<jsonMatches.length(); m++)
				matches.add(parseMatchInfo(context, jsonMatches.getJSONObject(m), null));
			newsItem.relatedMatches = matches;
		}
		if (!jsonObject.isNull("related")) {
			JSONArray jsonNews = jsonObject.getJSONArray("related");
			ArrayList<CalcioNews> news = new ArrayList<CalcioNews>();
			for (int n=0; n<jsonNews.length(); n++)
				news.add(parseNewsItem(context, jsonNews.getJSONObject(n)));
			newsItem.relatedNews = news;
		}
		return newsItem;
	}
	
	/**
	 * nome is required; each of the three votes is null when its object is absent.
	 */
	public static CalcioPlayerPagella parsePagella(JSONObject pagellaJsonObject) throws JSONException {
		CalcioPlayerPagella player = new CalcioPlayerPagella();
		player.nome = pagellaJsonObject.getString("nome");
		player.info = pagellaJsonObject.optString("info", null);
		player.votoGazzetta = parsePagellaVote(pagellaJsonObject.optJSONObject("gazzetta"));
		player.votoCorriere = parsePagellaVote(pagellaJsonObject.optJSONObject("corriere"));
		player.votoTuttosport = parsePagellaVote(pagellaJsonObject.optJSONObject("tuttosport"));
		return player;
	}
	
	/**
	 * Returns null for a missing vote. A missing voto becomes "s.v." and missing counts become
	 * "0".
	 */
	public static CalcioPlayerVote parsePagellaVote(JSONObject voteJSON) throws JSONException {
		if (voteJSON == null)
			return null;
		CalcioPlayerVote vote = new CalcioPlayerVote();
		vote.voto = voteJSON.optString("voto", "s.v.");
		vote.assist = voteJSON.optString("assist", "0");
		vote.rigori = voteJSON.optString("rigori", "0");
		vote.rigoriParati = voteJSON.optString("rigori_parati", "0");
		vote.rigoriSbagliati = voteJSON.optString("rigori_sbagliati", "0");
		vote.autogoal = voteJSON.optString("autogoal", "0");
		vote.ammonizioni = voteJSON.optString("ammonizioni", "0");
		vote.espulsioni = voteJSON.optString("espulsioni", "0");
		// Needed because optString's fallback applies only to a missing key; "voto": "" passes
		// through and is replaced here with "s.v.".
		if (vote.voto == null || vote.voto.length() == 0)
			vote.voto = "s.v.";
		return vote;
	}
	
	/**
	 * The caller supplies the keys for the group name and the players array, so one parser serves
	 * feeds that name them differently. Groups and the players within them keep their feed order.
	 */
	public static CalcioPlayerPagellaGroup[] parsePagelle(JSONArray pagelleJSon, String groupNameKey, String playersGroupKey) throws Exception {
		CalcioPlayerPagellaGroup[] pagelle = new CalcioPlayerPagellaGroup[pagelleJSon.length()];
		int groupsCount = pagelleJSon.length();
		for (int i=0; i<groupsCount; i++) {
			JSONObject groupJSObject = pagelleJSon.getJSONObject(i);
			ArrayList<CalcioPlayerPagella> pagelleArrayList = new ArrayList<CalcioPlayerPagella>();
			JSONArray playersJSON = groupJSObject.getJSONArray(playersGroupKey);
			for (int m=0; m<playersJSON.length(); m++) {
				JSONObject pagellaJsonObject = playersJSON.getJSONObject(m);
				pagelleArrayList.add(JsonUtils.parsePagella(pagellaJsonObject));
			}
			CalcioPlayerPagellaGroup group = new CalcioPlayerPagellaGroup();
			group.name = groupJSObject.getString(groupNameKey);
			group.pagelle = new CalcioPlayerPagella[pagelleArrayList.size()];
			pagelleArrayList.toArray(group.pagelle);
			pagelle[i] = group;
		}
		return pagelle;
	}
	
	/**
	 * id and name fall back to "" when missing.
	 */
	public static CalcioPlayer parsePlayer(JSONObject playerJsonObject) throws Exception {
		return new CalcioPlayer(playerJsonObject.optString("id"), playerJsonObject.optString("name"));
	}
	
	/**
	 * A null array gives an empty array, not null. name and number are required, and teamId comes
	 * from the caller.
	 */
	public static CalcioMatchPlayer[] parsePlayers(Context context, JSONArray jsonArray, String teamId) throws Exception {
		if (jsonArray == null)
			return new CalcioMatchPlayer[0];
		CalcioMatchPlayer[] players = new CalcioMatchPlayer[jsonArray.length()];
		for (int t=0; t<jsonArray.length(); t++) {
			JSONObject pJSonObject = jsonArray.getJSONObject(t);
			CalcioMatchPlayer p = new CalcioMatchPlayer(pJSonObject.getString("name"), pJSonObject.getString("number"));
			p.player.id = pJSonObject.optString("id", null);
			p.player.teamId = teamId;
			
			// A missing "flags" key throws and skips flags_m and flags_i as well. A missing
			// flags_m is caught by the inner try, so flags_i is still read. A missing flags_i
			// leaves flagIndexes unset but keeps the arrays already filled.
			try {
				JSONArray flags_array = pJSonObject.getJSONArray("flags");
				if(flags_array!=null) {
					p.flags = new String[flags_array.length()];
					for(int i=0; i<p.flags.length; i++)
						p.flags[i] = flags_array.getString(i);
				}
				try {
					flags_array = pJSonObject.getJSONArray("flags_m");
					if (flags_array != null) {
						p.flagMinutes = new String[flags_array.length()];
						for(int i=0; i<p.flagMinutes.length; i++)
							p.flagMinutes[i] = flags_array.getString(i);
					}
				} catch (Exception e) {}
				flags_array = pJSonObject.getJSONArray("flags_i");
				if(flags_array!=null) {
					p.flagIndexes = new String[flags_array.length()];
					for(int i=0; i<p.flagIndexes.length; i++)
						p.flagIndexes[i] = flags_array.getString(i);
				}
			} catch (Exception e) {}
			players[t]=p;
		}
		
		return players;
	}
	
	/**
	 * Makes two passes: the first over scorers, the second over pens, whose entries are stored as
	 * missed penalties. Entries with goal_type "shootout" from either pass are collected
	 * separately, sorted by sid and stored as shootout shots.
	 */
	public static void parseScorers(Context context, CalcioMatch match, JSONArray scorers, JSONArray pens, boolean visitor) throws Exception {
		ArrayList<CalcioScorer> shootoutShots = new ArrayList<CalcioScorer>();
		Resources resources = context.getResources();
		String assistText = "(" + resources.getString(R.string.goal_abbrev_assist);
		String shootoutText = " (" + resources.getString(R.string.goal_abbrev_penalty) + ")";
		String ownGoalText = " (" + resources.getString(R.string.goal_abbrev_own) + ")";
		
		boolean missedPenalties = false;
		
		JSONArray[] scoreSources = new JSONArray[] { scorers, pens };
		
		for (JSONArray source : scoreSources) {
			if (source != null) {
				ArrayList<CalcioScorer> resultScorers = new ArrayList<CalcioScorer>();
				int count = source.length();
				for(int i=0; i<count; i++) {
					JSONObject score = source.getJSONObject(i);
					boolean isShootout = score.optString("goal_type", "").compareTo("shootout") == 0;
					
					CalcioScorer csc = new CalcioScorer();
					csc.sid = score.optInt("sid");
					csc.playerId = score.optString("id", null);
					csc.player = score.getString("name");
					// Rewrites the feed's markers into localized text. "X (R)" becomes "X (" plus
					// the penalty abbreviation plus ")", but plain "X" for a shootout shot, and "
					// (A)" becomes the own-goal marker.
					csc.player = csc.player.replace("(ass.:", assistText);
					csc.player = csc.player.replace(" (R)", isShootout ? "" : shootoutText);
					csc.player = csc.player.replace(" (A)", ownGoalText);
					csc.minute = score.getString("minute");
					
					// Only entries from the second pass are flagged, and their type defaults to
					// -1.
					if (missedPenalties) {
						csc.isMissedPenalty = true;
						csc.type = score.optInt("type", -1);
					}
					
					if (isShootout) {
						shootoutShots.add(csc);
					} else {
						resultScorers.add(csc);
					}
				}
				
				// The list is assigned even when it is empty, replacing the previous one; a null
				// source leaves the match's existing list unchanged.
				if (missedPenalties) {
					if (visitor) {
						match.awayMissedPenalties = resultScorers;
					} else {
						match.homeMissedPenalties = resultScorers;
					}
				} else {
					if (visitor) {
						match.awayScorers = resultScorers;
					} else {
						match.homeScorers = resultScorers;
					}
				}
			}
			
			// Set after the first pass whether or not scorers was null, so the second pass always
			// fills the missed-penalty lists.
			missedPenalties = true;
		}
		
		// Shootout lists are replaced only when at least one shot was found, so an update without
		// shootout entries keeps the earlier shots.
		if (!shootoutShots.isEmpty()) {
			Collections.sort(shootoutShots, JsonUtils::compareScorers);
			if (visitor) {
				match.awayShootoutShots = shootoutShots;
			} else {
				match.homeShootoutShots = shootoutShots;
			}
		}
	}
	
	/**
	 * Expects at least five comma-separated base-10 integers plus an optional sixth for the number
	 * background, so "1,2,3,4,5,6" sets numberBgColor to 6 and "1,2,3" gives null. A non-numeric
	 * part is printed and gives null. shirt must be non-null.
	 */
	public static CalcioShirt parseShirt(Context context, String shirt) {
		String[] shirt_info = shirt.split(",");
		if(shirt_info==null || shirt_info.length < 5)
			return null;
		try {
			CalcioShirt cs = new CalcioShirt();
			cs.type = Integer.parseInt(shirt_info[0], 10);
			cs.mainColor = Integer.parseInt(shirt_info[1], 10);
			cs.numberColor = Integer.parseInt(shirt_info[2], 10);
			cs.sleeveColor = Integer.parseInt(shirt_info[3], 10);
			cs.secondaryColor = Integer.parseInt(shirt_info[4], 10);
			if(shirt_info.length>5)
				cs.numberBgColor = Integer.parseInt(shirt_info[5], 10);
			return cs;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * text is set only when it is not null, and the magazine type defaults to "global".
	 * created_date uses a pattern whose Z expects an RFC 822 zone such as +0200, and a
	 * ParseException propagates to the caller. The media list exists only when the "media" key
	 * exists.
	 */
	public static SocialItem parseSocialItem(JSONObject socialItemJSon) throws Exception {
		SocialItem item = new SocialItem();
		item.id = socialItemJSon.optString("id", null);
		
		if (!socialItemJSon.isNull("text"))
			item.setText(socialItemJSon.optString("text"));
		
		if (socialItemJSon.has("magazine")) {
			JSONObject itemJSon = socialItemJSon.getJSONObject("magazine");
			item.magazine = new SocialMagazine();
			item.magazine.id = itemJSon.optString("id");
			item.magazine.name = itemJSon.optString("name");
			item.magazine.type = itemJSon.optString("type", "global");
		}
		
		item.type = socialItemJSon.optString("type");
		item.network = socialItemJSon.optString("network");
		item.url = socialItemJSon.optString("url");
		if (!socialItemJSon.isNull("created_date")) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
			item.createdDate = dateFormat.parse(socialItemJSon.optString("created_date"));
		}
		
		if (socialItemJSon.has("author")) {
			JSONObject itemJSon = socialItemJSon.getJSONObject("author");
			item.author = new SocialItemAuthor();
			item.author.name = itemJSon.optString("name");
			if (!itemJSon.isNull("thumb"))
				item.author.thumb = itemJSon.optString("thumb");
		}
		
		if (socialItemJSon.has("media")) {
			item.media = new ArrayList<SocialItemMedia>();
			JSONArray items = socialItemJSon.getJSONArray("media");
			for (int m = 0; m < items.length(); ++m) {
				JSONObject itemJSon = items.getJSONObject(m);
				SocialItemMedia media = new SocialItemMedia();
				media.link = itemJSon.optString("link");
				media.thumb = itemJSon.optString("thumb");
				media.type = itemJSon.optString("type");
				item.media.add(media);
			}
		}
		return item;
	}
	
	/**
	 * A null array gives null, and each element is read with getString.
	 */
	public static ArrayList<String> parseStringArrayList(JSONArray jsonArray) throws Exception {
		if (jsonArray == null)
			return null;
		ArrayList<String> output = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); ++i)
			output.add(jsonArray.getString(i));
		return output;
	}
	
	/**
	 * getIfNotNull makes a missing or JSON-null id or name become null.
	 */
	public static CalcioTeam parseTeam(JSONObject teamJSon) throws JSONException {
		return new CalcioTeam(JsonUtils.getIfNotNull(teamJSon, "id"), JsonUtils.getIfNotNull(teamJSon, "name"));
	}
	
	/**
	 * Flattens role groups into one array. With includeRoles, a header player carrying only the
	 * role name precedes each group and gets no index, so two groups of 3 give 8 entries with
	 * indexes 0 to 5. name, w, h, birth and num are required.
	 */
	public static CalcioPlayer[] parseTeamSquad(Context context, CalcioTeam team, JSONArray jsonRoleGroups, boolean includeRoles) throws Exception {
		ArrayList<CalcioPlayer> players = new ArrayList<CalcioPlayer>();
		Resources res = context.getResources();
		boolean playersHaveDetails = AppUtils.getInstance().playersHaveDetails();
		int playerIndex = 0;
		for (int i=0; i<jsonRoleGroups.length(); i++) {
			JSONObject jsonObject = jsonRoleGroups.getJSONObject(i);
			int playerRoleId = jsonObject.getInt("role");
			int roleNameResId = ViewFactory.playerRoleResourceId(playerRoleId);
			String roleName = res.getString(roleNameResId);
			JSONArray jsonPlayers = jsonObject.getJSONArray("players");
			if (includeRoles) {
				CalcioPlayer player = new CalcioPlayer();
				player.role = roleName;
				players.add(player);
			}
			for (int m=0; m<jsonPlayers.length(); m++) {
				JSONObject playerJSon = jsonPlayers.getJSONObject(m);
				CalcioPlayer player = new CalcioPlayer();
				player.index = playerIndex++;
				player.teamId = team.id;
				player.team = team.name;
				player.name = playerJSon.getString("name");
				player.weight = playerJSon.getString("w");
				player.height = playerJSon.getString("h");
				player.birthDate = playerJSon.getString("birth");
				player.number = playerJSon.getString("num");
				if (!playerJSon.isNull("country")) {
					JSONObject countryJSon = playerJSon.getJSONObject("country");
					// A nested country object takes precedence; otherwise the "c" name is required
					// and becomes the country's name.
					player.country = parseCountry(countryJSon);
				} else {
					player.country = new CalcioCountry();
					player.country.name = playerJSon.getString("c");
				}
				// Twitter and magazine flags count only when AppUtils reports players have details
				// and the flag equals 1.
				player.hasTwitter = (playersHaveDetails && playerJSon.optInt("s_tw") == 1);
				player.hasMagazine = (playersHaveDetails && playerJSon.optInt("s_mag") == 1);
				// completeInfo depends only on a non-empty birth value.
				player.completeInfo = (player.birthDate != null && player.birthDate.length() > 0);
				player.id = playerJSon.optString("id", null);
				players.add(player);
			}
		}
		CalcioPlayer[] playersOutput = new CalcioPlayer[players.size()];
		players.toArray(playersOutput);
		return playersOutput;
	}
	
	/**
	 * Returns null for a missing object; values is null when "values" is missing or empty.
	 */
	public static CalcioTemplateEmbed parseTemplateEmbed(JSONObject embedJSon) {
		if (embedJSon == null)
			return null;
		CalcioTemplateEmbed output = new CalcioTemplateEmbed();
		output.title = embedJSon.optString("title", null);
		output.templateId = embedJSon.optString("template_id", null);
		output.values = parseTemplateValues(embedJSon.optJSONObject("values"));
		return output;
	}
	
	/**
	 * Returns null for both a null object and an object with no keys, so callers never get an
	 * empty set; each value is stored as a string.
	 */
	public static CalcioTemplateValues parseTemplateValues(JSONObject valuesJSon) {
		if (valuesJSon == null)
			return null;
		Iterator<String> valuesKeys = valuesJSon.keys();
		if (!valuesKeys.hasNext())
			return null;
		CalcioTemplateValues values = new CalcioTemplateValues();
		while (valuesKeys.hasNext()) {
			String key = valuesKeys.next();
			values.put(key, valuesJSon.optString(key));
		}
		return values;
	}
	
	/**
	 * The "league" object is required, and the result is null when its id is not a registered
	 * league. count is required and kept as a string.
	 */
	public static CalcioTeamTrophyInfo parseTrophyInfo(Context context, JSONObject trophyJsonObject) throws Exception {
		JSONObject leagueJSon = trophyJsonObject.getJSONObject("league");
		AppUtils appUtils = AppUtils.getInstance();
		CalcioCompetition league = appUtils.getLeague(leagueJSon.optString("id"));
		if (league != null) {
			CalcioTeamTrophyInfo trophy = new CalcioTeamTrophyInfo();
			trophy.league = league;
			trophy.count = trophyJsonObject.getString("count");
			return trophy;
		} else {
			return null;
		}
	}
	
	/**
	 * live is true only for the value 1. c_id, c_name, date and time are required, while name
	 * falls back to "".
	 */
	public static CalcioTvProgram parseTvProgram(JSONObject programJSon) throws Exception {
		CalcioTvProgram programma = new CalcioTvProgram();
		programma.live = programJSon.optInt("live")==1;
		programma.canaleId = programJSon.getString("c_id");
		programma.canaleName = programJSon.getString("c_name");
		programma.programmaDate = programJSon.getString("date");
		programma.programmaName = programJSon.optString("name");
		programma.programmaTime = programJSon.getString("time");
		return programma;
	}
	
	/**
	 * Every field is optional and falls back to "".
	 */
	public static CalcioVenue parseVenue(JSONObject venueJSon) throws Exception {
		CalcioVenue venue = new CalcioVenue();
		venue.id = venueJSon.optString("id");
		venue.name = venueJSon.optString("name");
		venue.capacity = venueJSon.optString("capacity");
		venue.city = venueJSon.optString("city");
		return venue;
	}
	
	/**
	 * id and title are required, and live defaults to false. scheduled_date is parsed by DateUtils
	 * only when it is present.
	 */
	public static CalcioVideo parseVideo(Context context, JSONObject jsonObject) throws Exception {
		CalcioVideo video = new CalcioVideo();
		video.id = jsonObject.getString("id");
		video.title = jsonObject.getString("title");
		video.imageURL = jsonObject.optString("image_url", null);
		video.url = jsonObject.optString("url", null);
		video.remoteId = jsonObject.optString("remote_id", null);
		video.source = jsonObject.optString("source", null);
		video.format = jsonObject.optString("format", null);
		video.shareURL = jsonObject.optString("share_url", null);
		video.isLive = jsonObject.optBoolean("live", false);
		String scheduledDateString = jsonObject.optString("scheduled_date", null);
		if (scheduledDateString != null) {
			video.scheduledDate = DateUtils.parseFacebookDate(scheduledDateString);
		}
		return video;
	}
	
	/**
	 * name, id and videos are required, and videos keep feed order. A video that fails to parse
	 * throws out of the whole channel.
	 */
	public static CalcioVideoChannel parseVideoChannel(Context context, JSONObject json) throws Exception {
		CalcioVideoChannel channel = new CalcioVideoChannel();
		channel.name = json.getString("name");
		channel.id = json.getString("id");
		channel.imageURL = json.optString("image_url", null);
		
		ArrayList<CalcioVideo> videos = new ArrayList<CalcioVideo>();
		JSONArray json_videos = json.getJSONArray("videos");
		for (int i = 0; i < json_videos.length(); ++i) {
			CalcioVideo video = parseVideo(context, json_videos.getJSONObject(i));
			videos.add(video);
		}
		channel.videos = videos;
		
		return channel;
	}
	
}
