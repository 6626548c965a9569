/*
 * Builds UrlConfig request descriptors and keeps the resource map that describes where each named
 * resource lives. Every getter sends its arguments through getBaseURL, which only records a
 * resource key, a crypt mode, an optional competition and an array of alternating
 * placeholder/value strings such as "[id]", "123"; no placeholder is replaced in this class.
 * parseResourceConfig reads a JSON config of hosts and resources into a static map keyed by
 * resource name, and getUrlMapEntry, isInitialized and usingDefaultData read that map. The map
 * stays null until parseResourceConfig succeeds, so lookups before then find nothing.
 */
package com.evdavia.calciolibrary.utils;

import android.net.Uri;

import com.evdavia.calciolibrary.model.CalcioBetSource;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.model.SocialMagazine;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.net.UrlMapEntry;
import com.evdavia.calciolibrary.utils.global.GlobalAppManager;
import com.evdavia.calciolibrary.views.home.scorerstandings.viewmodel.ScorerStandingViewModel;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class URLFactory
{
	private static final String TAG = "URLFactory";
	/**
	 * Resource name to entry, built by parseResourceConfig and replaced whole on each successful
	 * parse; null until the first one.
	 */
	static HashMap<String, UrlMapEntry> urlMap;

	/**
	 * Logical resource keys stored as UrlConfig.id; parseResourceConfig keys the map by each
	 * resource's "name" field, and getUrlMapEntry looks entries up by the same kind of key.
	 */
	static String k_CalcioURL_MatchDays 			= "matchdays";
	static String k_CalcioURL_MatchResults 			= "matchday";
	static String k_CalcioURL_MatchResultsDelta 	= "matchday_delta";
	static String k_CalcioURL_Standings 			= "competition_team_standings";

	static String k_CalcioURL_Scorers 				= "competition_scorer_standings";
	static String k_CalcioURL_Bracket 				= "season_match_links";
	static String k_CalcioURL_MatchHistory 			= "match_h2h";
	static String k_CalcioURL_Match                 = "match_detail";

	static String k_CalcioURL_MatchUpdates 			= "match_delta";
	static String k_CalcioURL_MatchStats 			= "match_stats";
	static String k_CalcioURL_MatchNews 			= "match_news";
	static String k_CalcioURL_MatchQuote 			= "match_odds";
	static String k_CalcioURL_CompetitionOdds 		= "competition_odds";

	static String k_CalcioURL_MatchCommentary 		= "match_commentary";
	static String k_CalcioURL_MatchVideos 			= "match_videos";
	static String k_CalcioURL_MatchVotes 			= "match_ratings";

	static String k_CalcioURL_TeamSummary 			= "team_summary";
	static String k_CalcioURL_TeamProfile         	= "team_profile";
	static String k_CalcioURL_TeamPrevMatches     	= "team_prevmatches";
	static String k_CalcioURL_TeamNextMatches     	= "team_nextmatches";

	static String k_CalcioURL_TeamAwards          	= "team_awards";
	static String k_CalcioURL_TeamTransfers       	= "team_transfers";
	static String k_CalcioURL_TeamSquad           	= "team_squad";
	static String k_CalcioURL_TeamResults         	= "team_results";

	static String k_CalcioURL_PlayerSeason    		= "player_season";
	static String k_CalcioURL_PlayerDetails   		= "player_profile";
	static String k_CalcioURL_FantasyPlayers      	= "season_player_ratings";
	static String k_CalcioURL_FantasyStats        	= "competition_player_stats";
	static String k_CalcioURL_FantasyProbableLineups = "competition_probable_lineups";

	static String k_CalcioURL_Referee    			= "referee_profile";
	static String k_CalcioURL_TvPrograms  			= "tv_section";
	static String k_CalcioURL_NewsItem       		= "news_item";
	static String k_CalcioURL_OddsCompetitions 		= "odds_competitions";
	static String k_CalcioURL_LiveResults 			= "live_results";
	static String k_CalcioURL_LiveResultsDelta 		= "live_results_delta";

	static String k_CalcioURL_Image_BetSource   	= "bookmaker_logo";
	static String k_CalcioURL_HTMLTemplate			= "html_template";

	static String k_CalcioURL_PlayerVotes 			= "player_ratings";
	static String k_CalcioURL_PlayerTwitter       	= "player_tweets";
	static String k_CalcioURL_CompetitionArchive    = "archive_config";
	static String k_CalcioURL_MatchVideoPage 		= "match_video_page";
	static String k_CalcioURL_WebTVPageIndex 		= "webtv_page";
	static String k_CalcioURL_MatchdayVotes         = "matchday_ratings";
	static String k_CalcioURL_ExtendedStandings		= "extended_team_standings";

	/**
	 * Unlike the short keys above, these two are full URL templates with their own bracketed
	 * placeholders, used directly as the id.
	 */
	public static String k_CalcioURL_Config			= "https://[bd].s3-eu-west-1.amazonaws.com/appversion_config_[code].xml";
	public static String k_CalcioURL_App			= "https://[bd].s3-eu-west-1.amazonaws.com/app_versions_example.xml";

	/**
	 * Also full templates rather than map keys; each getter that uses them supplies values for the
	 * bracketed placeholders.
	 */
	static String k_CalcioURL_Magazine				= "https://assets.example/magazine_[type]_[id].xml";
	static String k_CalcioURL_VideoPageIndex		= "https://assets.example/video_index_[id].xml";
	static String k_CalcioURL_VideoChannelIndex		= "https://assets.example/video_channel_[id].xml";
	static String k_CalcioURL_Search				= "https://api.example/query/[query]";

	/**
	 * Logo requests use UNCRYPTED, so only the "[id]" pair is carried, with no competition.
	 */
	public static UrlConfig getBetSourceImageURL(CalcioBetSource betsource){
		return
				getBaseURL(k_CalcioURL_Image_BetSource,UrlConfig.UNCRYPTED,null,"[id]", betsource.id);
	}

	/**
	 * Competition getters pass the competition itself as well as its id, so it ends up in
	 * UrlConfig.league.
	 */
	public static UrlConfig getFantasyStatsURL(CalcioCompetition competition){

		return	getBaseURL(k_CalcioURL_FantasyStats,competition,"[id]", competition.id);

	}

	/**
	 * Two pairs are carried: the page number as text, for example 3 becomes "3", and the
	 * competition id.
	 */
	public static UrlConfig getFantasyPlayersURL(CalcioCompetition competition, int page){

			return
					getBaseURL(k_CalcioURL_FantasyPlayers,competition,"[page]",	String.valueOf(page),"[id]", competition.id);

		}

	public static UrlConfig getFantasyProbableLineupsURL(){

		return	getBaseURL(k_CalcioURL_FantasyProbableLineups);

	}

	public static UrlConfig getPlayerDetailsURL(CalcioPlayer player){
		return
				getBaseURL(k_CalcioURL_PlayerDetails,"[id]", player.id);
	}

	public static UrlConfig getPlayerVotesURL(CalcioPlayer player){
		return
				getBaseURL(k_CalcioURL_PlayerVotes,"[id]", player.id);
	}


	public static UrlConfig getPlayerTweetsURL(CalcioPlayer player){
		return
				getBaseURL(k_CalcioURL_PlayerTwitter,"[id]", player.id);
	}


	public static UrlConfig getPlayerSeasonURL(CalcioPlayer player){
		return
				getBaseURL(k_CalcioURL_PlayerSeason,"[id]", player.id);
	}

	public static UrlConfig getRefereeURL(String ref_id) {
		return
				getBaseURL(k_CalcioURL_Referee,"[id]", ref_id);
	}

	/**
	 * CRYPTED_BIN is chosen here instead of the CRYPTED_HEX default that the shorter overloads
	 * use.
	 */
	public static UrlConfig getVideoPageIndexURL(String video_id) {
		return
				getBaseURL(k_CalcioURL_VideoPageIndex,UrlConfig.CRYPTED_BIN,null,"[id]", video_id);
	}

	public static UrlConfig getVideoSubtitlesURL(String video_id) {
		return
				getBaseURL("video_srt",UrlConfig.UNCRYPTED,null,"[id]", video_id);
	}

	public static UrlConfig getVideoChannelURL(String channel_id){
		return
				getBaseURL(k_CalcioURL_VideoChannelIndex,UrlConfig.CRYPTED_BIN,null,"[id]", channel_id);
	}


	public static UrlConfig getMagazineURL(SocialMagazine magazine){
		return
				getBaseURL(k_CalcioURL_Magazine,"[type]", magazine.type,"[id]", magazine.id);
	}

	/**
	 * Uri.encode percent-escapes the keywords before they are carried as the "[query]" value, so
	 * "inter milan" is carried as "inter%20milan".
	 */
	public static UrlConfig getSearchURL(String keywords){
		return
				getBaseURL("search_localized",UrlConfig.UNCRYPTED,null,"[query]", Uri.encode(keywords));
	}

	public static UrlConfig getHTMLTemplateURL(String code) {
		return getBaseURL(k_CalcioURL_HTMLTemplate,UrlConfig.CRYPTED_BIN,null,"[code]",code);
	}

	public static UrlConfig getOddCompetitionsURL() {
		return getBaseURL(k_CalcioURL_OddsCompetitions);
	}


	public static UrlConfig getLiveResultsURL(Date date) {
		return
				getBaseURL(k_CalcioURL_LiveResults,UrlConfig.CRYPTED_BIN,null,"[date]", DateUtils.format(date));


	}

	/**
	 * The same string is supplied for both "[id]" and "[date]", so whichever placeholder the
	 * resource uses gets the date.
	 */
	public static UrlConfig getLiveResultsDeltaURL(String stringDate) {
		return
				getBaseURL(k_CalcioURL_LiveResultsDelta,UrlConfig.CRYPTED_BIN,null,"[id]", stringDate, "[date]", stringDate);
	}

	public static UrlConfig getCompetitionArchiveURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_CompetitionArchive,competition, "[id]",competition.id);
	}

	public static UrlConfig getTvProgramsURL(String code) {
		return getBaseURL(k_CalcioURL_TvPrograms,"[code]",code);
	}

	/**
	 * The flag only picks between two resource keys; the "[code]" value is the same in both cases.
	 */
	public static UrlConfig getTvNetworkImageURL(String code, boolean useDarkTheme){
		return
				getBaseURL(useDarkTheme?"tv_network_small_icon_darktheme":"tv_network_small_icon",UrlConfig.UNCRYPTED,null,"[code]", code);

	}

	public static UrlConfig getTvChannelImageURL(String channel_id) {
		return
				getBaseURL("tv_channel_small_icon",UrlConfig.UNCRYPTED,null,"[id]",channel_id);
	}

	public static UrlConfig getPlayerImageURL(String player_id) {
		return
				getBaseURL("player_picture_small",UrlConfig.UNCRYPTED,null,"[id]",player_id);
	}

	public static UrlConfig getTeamImageURL(String team_id) {
		return
				getBaseURL("team_image",UrlConfig.UNCRYPTED,null,"[id]",team_id);
	}

	public static UrlConfig getCountryFlagURL(String country_iso) {
		return
				getBaseURL("country_small_flag",UrlConfig.UNCRYPTED,null,"[lowerIso]",country_iso);
	}

	/**
	 * The "[code]" placeholder is paired with another placeholder token, "[appversioncode]", not
	 * with a concrete code.
	 */
	public static UrlConfig getConfigURL() {
		UrlConfig urlConfig = getBaseURL(k_CalcioURL_Config, UrlConfig.CRYPTED_BIN, null, "[code]", "[appversioncode]");
		// Set after getBaseURL because getBaseURL has no gzip parameter; only this getter turns it
		// on here.
		urlConfig.clientGzip = true;
		return urlConfig;
	}

	public static UrlConfig getNewsItemURL(CalcioNews news) {
		return
				getBaseURL(k_CalcioURL_NewsItem,"[id]",news.id);
	}

	public static UrlConfig getTodayWinningOdds(String ref_id) {
		return
				getBaseURL(k_CalcioURL_Referee,"[id]", ref_id);
	}

	public static UrlConfig getLeagueStatTypes(CalcioCompetition competition){

		return getBaseURL("competition_player_stat_types", competition,"[id]",competition.id);

	}

	/**
	 * Carries two pairs, the competition id and the stat type id, together with the competition
	 * itself.
	 */
	public static UrlConfig getLeagueStatTypePlayers(CalcioCompetition competition, ScorerStandingViewModel.LeagueStatType stat_type) {
		return		getBaseURL("competition_type_player_stats", competition,"[id]",competition.id,"[stat]",stat_type.id);
	}

	public static UrlConfig getCompetitionOddsURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_CompetitionOdds,competition,"[id]",competition.id);
	}


	public static UrlConfig getMatchdaysURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_MatchDays,competition,"[id]",competition.id);
	}

	/**
	 * Takes its competition and id from the matchday and delegates to the overload that accepts
	 * them directly.
	 */
	public static UrlConfig getResultsURL(CalcioMatchDay matchday) {
		return getResultsURL(matchday.competition,matchday.id);
	}

	public static UrlConfig getResultsDeltaURL(CalcioMatchDay matchday) {
		// The competition comes from the matchday, not from a separate argument.
		return getBaseURL(k_CalcioURL_MatchResultsDelta,matchday.competition,"[id]",matchday.id);
	}

	public static UrlConfig getScorersURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_Scorers,competition,"[id]",competition.id);
	}

	public static UrlConfig getStandingsURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_Standings,competition,"[id]",competition.id);
	}


	public static UrlConfig getBracketURL(CalcioCompetition competition) {
		return getBaseURL(k_CalcioURL_Bracket,competition,"[id]",competition.id);
	}

	public static UrlConfig getExtendedStandingsURL(CalcioCompetition competition, String code) {
		return getBaseURL(k_CalcioURL_ExtendedStandings,UrlConfig.CRYPTED_BIN,competition,"[table]",code,"[id]",competition.id);
	}

	/**
	 * The resource key is built at run time from the type, so "team" selects "team_news"; the page
	 * is carried as text.
	 */
	public static UrlConfig getNewsListURL(String newsType, String id, int page){
		return
				getBaseURL(newsType+"_news","[id]", id,"[page]", String.valueOf(page));
	}




	/**
	 * Like getNewsListURL, the key is the entity type plus a fixed suffix, for example "player"
	 * gives "player_tweets".
	 */
	public static UrlConfig getEntityTweetsURL(String entityType, String id){
		return
				getBaseURL(entityType+"_tweets","[id]", id);
	}

	public static UrlConfig getEntitySocialItemsURL(String entityType, String id){
		return getBaseURL(entityType+"_social_items","[id]", id);
	}



	/**
	 * Same "[appversioncode]" token as getConfigURL, left for a later substitution.
	 */
	public static UrlConfig getNewsCategoriesURL() {
		return getBaseURL("appversion_newssections","[code]","[appversioncode]");
	}




	public static UrlConfig getHomeDataURL() {
		return
				getBaseURL("appversion_homedata","[code]","[appversioncode]");
	}


	public static UrlConfig getStandingMatchadysURL(CalcioCompetition competition) {
		return
				getBaseURL("team_standings_matchdays",UrlConfig.CRYPTED_BIN,competition,"[id]",competition.id);
	}


	public static UrlConfig getResultsURL(CalcioCompetition competition, String id) {
		return getBaseURL(k_CalcioURL_MatchResults,competition,"[id]",id);
	}






	public static UrlConfig getMatchURL(CalcioMatch match){
		return getBaseURL(k_CalcioURL_Match,match.competition,"[id]",match.id);
	}

	public static UrlConfig getMatchUpdatesURL(CalcioMatch match) {
		return getBaseURL(k_CalcioURL_MatchUpdates,match.competition,"[id]",match.id);
	}

	/**
	 * The extended flag only switches the resource key; the page value is always the literal
	 * "full".
	 */
	public static UrlConfig getMatchCommentaryURL(CalcioMatch match, boolean extended) {
		return getBaseURL(extended?"extended_match_commentary":k_CalcioURL_MatchCommentary,UrlConfig.CRYPTED_BIN,match.competition,"[id]",match.id,"[page]","full");
	}
	/**
	 * Puts the two team ids in a fixed order so the head-to-head request is the same whichever
	 * team plays at home. The shorter id goes to "[min_team_id]"; when the lengths are equal,
	 * String.compareTo decides. For home "12" and away "7", lengths 2 and 1 make the away id the
	 * minimum, giving min 7 and max 12. For "45" and "38", compareTo is positive, giving min 38
	 * and max 45. For decimal ids of equal length this matches numeric order.
	 */
	public static UrlConfig getMatchHistoryURL(CalcioMatch match) {

		//get min team and max team (by lenght) before compiling h2h url

		String homeTeamID = (match.homeTeam.id!=null)?match.homeTeam.id:"";
		// Null ids are compared as empty strings, but the original fields, which may be null, are
		// the values passed to getBaseURL.
		String awayTeamID = (match.awayTeam.id!=null)?match.awayTeam.id:"";

		int team01IDLenght = homeTeamID.length();
		int team02IDLenght = awayTeamID.length();

		if(team01IDLenght<team02IDLenght){
			return getBaseURL(k_CalcioURL_MatchHistory,match.competition,"[min_team_id]", match.homeTeam.id,"[max_team_id]",match.awayTeam.id);
		}else if(team01IDLenght>team02IDLenght){
			return getBaseURL(k_CalcioURL_MatchHistory,match.competition,"[min_team_id]", match.awayTeam.id,"[max_team_id]",match.homeTeam.id);
		}else{

			// Equal ids give 0 and fall to the else branch; the result is the same either way
			// because both ids match.
			int c1 = homeTeamID.compareTo(awayTeamID);

			if(c1<0){
				return getBaseURL(k_CalcioURL_MatchHistory,match.competition,"[min_team_id]", match.homeTeam.id,"[max_team_id]",match.awayTeam.id);
			}else{
				return getBaseURL(k_CalcioURL_MatchHistory,match.competition,"[min_team_id]", match.awayTeam.id,"[max_team_id]",match.homeTeam.id);
			}

		}

	}

	public static UrlConfig getMatchStatsURL(CalcioMatch match) {
		return getBaseURL(k_CalcioURL_MatchStats,match.competition,"[id]",match.id);
	}

	public static UrlConfig getMatchNewsURL(CalcioMatch match) {
		// Match news always asks for the first page, "0".
		return getBaseURL(k_CalcioURL_MatchNews,match.competition,"[id]",match.id,"[page]","0");
	}

	public static UrlConfig getMatchQuoteURL(CalcioMatch match) {
		return getBaseURL(k_CalcioURL_MatchQuote,match.competition,"[id]",match.id);
	}

	public static UrlConfig getMatchVotesURL(CalcioMatch match) {
		return getBaseURL(k_CalcioURL_MatchVotes,match.competition,"[id]",match.id);
	}

	/**
	 * Returns null when the map has not been parsed yet or when the name is not one of the parsed
	 * resource names.
	 */
	public static UrlMapEntry getUrlMapEntry(String name){
		if ((urlMap!=null) && urlMap.containsKey(name)){
			return urlMap.get(name);
		}else{
			return null;
		}
	}
	/**
	 * Default overload: hex crypt mode and no competition.
	 */
	public static UrlConfig getBaseURL(String name, String ... params) {
		return getBaseURL(name,UrlConfig.CRYPTED_HEX,null,params);
	}

	public static UrlConfig getBaseURL(String name, CalcioCompetition cf, String ... params) {
		return getBaseURL(name,UrlConfig.CRYPTED_HEX,cf,params);
	}

	/**
	 * Every getter ends up here. The params array is stored by reference, not copied, and the
	 * placeholders stay unresolved for whatever code later consumes the UrlConfig.
	 */
	public static UrlConfig getBaseURL(String name, int cryptMode,CalcioCompetition cf, String ... params) {
		UrlConfig urlConfig = new UrlConfig();
		urlConfig.id = name;
		urlConfig.cryptMode = cryptMode;
		urlConfig.params = params;
		urlConfig.league=cf;
		return urlConfig;
	}

	/**
	 * True once parseResourceConfig has finished at least one full pass.
	 */
	public static boolean isInitialized()
	{
		return urlMap!=null;
	}

	public static UrlConfig getTeamResultsURL(CalcioTeam team) {
		// A team without an id falls back to its normalized name. "[client]" gets an underscore
		// plus the client base path, so base path "x" gives "_x", or an empty string when there is
		// no base path.
		UrlConfig baseURL = getBaseURL(k_CalcioURL_TeamResults, "[id]", (team.id == null) ? ViewFactory.normalizeTeamName(team.name) : team.id, "[client]", AppUtils.getInstance().getClientBasePath()!=null?"_"+AppUtils.getInstance().getClientBasePath():"");
		return baseURL;
	}

	public static UrlConfig getTeamSummaryURL(CalcioTeam team){
		return
				getBaseURL(k_CalcioURL_TeamSummary,UrlConfig.CRYPTED_BIN,null,"[id]", team.id);
	}

	public static UrlConfig getTeamSummaryVersionedURL(CalcioTeam team){
		return
				getBaseURL("team_summary_versioned",UrlConfig.CRYPTED_BIN,null,"[id]", team.id);
	}

	public static UrlConfig getTeamPlayerStatsURL(CalcioTeam team){
		return
				getBaseURL("team_player_stats","[id]", team.id);
	}


	public static UrlConfig getTeamProfileURL(CalcioTeam team){
		return
				getBaseURL(k_CalcioURL_TeamProfile,UrlConfig.CRYPTED_BIN,null,"[id]", team.id);
	}

	public static UrlConfig getTeamSquadURL(CalcioTeam team){
		return
				getBaseURL(k_CalcioURL_TeamSquad,"[id]", team.id);
	}

	public static UrlConfig getTeamAwardsURL(CalcioTeam team){
		return
				getBaseURL(k_CalcioURL_TeamAwards,"[id]", team.id);
	}

	public static UrlConfig getTeamTransfersURL(CalcioTeam team){
		return
				getBaseURL(k_CalcioURL_TeamTransfers,"[id]", team.id);
	}

	public static UrlConfig getTeamPrevMatchesURL(CalcioTeam team){
		return
				getBaseURL(k_CalcioURL_TeamPrevMatches,UrlConfig.CRYPTED_BIN,null,"[id]", team.id);
	}

	public static UrlConfig getTeamNextMatchesURL(CalcioTeam team){
		return
				getBaseURL(k_CalcioURL_TeamNextMatches,UrlConfig.CRYPTED_BIN,null,"[id]", team.id);
	}

	/**
	 * With no params given, the varargs array is empty, not null.
	 */
	public static UrlConfig getBaseURL(String href) {
		return
				getBaseURL(href,UrlConfig.CRYPTED_HEX,null);
	}

	public static UrlConfig getMatchVideosURL(CalcioMatch match) {
		return getBaseURL(k_CalcioURL_MatchVideos,match.competition,"[id]",match.id);
	}

	public static UrlConfig getMatchVideoPageURL(CalcioMatch match) {
		return getBaseURL(k_CalcioURL_MatchVideoPage,UrlConfig.CRYPTED_BIN,match.competition, "[id]",match.id);
	}

	public static UrlConfig getWebTVPageIndexURL(String code) {
		return getBaseURL(k_CalcioURL_WebTVPageIndex,UrlConfig.CRYPTED_BIN,null,"[code]",code);

	}

	/**
	 * Works in two passes: first hosts, mapping id to url, then resources, each turned into a
	 * UrlMapEntry that refers to a host by id. getJSONArray and getString throw on missing fields,
	 * which aborts the parse before urlMap is assigned, so the previous map, or null, stays in
	 * place.
	 */
	public static void parseResourceConfig(JSONObject resourceConfig) throws Exception {

		//first parse root elements


		HashMap<String, String> hosts = new HashMap<String,String>();

		JSONArray hostsArray = resourceConfig.getJSONArray("hosts");

		for (int i=0;i<hostsArray.length();i++){
			JSONObject host = hostsArray.getJSONObject(i);
			hosts.put(host.getString("id"), host.getString("url"));
		}

		HashMap<String,UrlMapEntry> temp = new HashMap<String,UrlMapEntry>();

		JSONArray resourceArray = resourceConfig.getJSONArray("resources");

		for (int i=0;i<resourceArray.length();i++){
			JSONObject resource = resourceArray.getJSONObject(i);
			String host = hosts.get(resource.getString("host"));

			// A host url can carry a "[domain]" placeholder; it is filled per resource only when
			// "domain" is present and not JSON null.
			if (!resource.isNull("domain"))
				host = host.replace("[domain]", resource.getString("domain"));

			// optInt returns 0 when "crypt_mode" is absent.
			int cryptMode = resource.optInt("crypt_mode");

			UrlMapEntry urlMapEntry = new UrlMapEntry();
			urlMapEntry.localized = resource.optBoolean("localized");
			urlMapEntry.versioned = resource.optBoolean("versioned");

			urlMapEntry.clientGzip = resource.optBoolean("cgz");
			// -1 marks "no gzip crypt mode", as distinct from mode 0.
			urlMapEntry.clientGzipCryptMode = resource.optInt("cgz_cm",-1);

			// Null when the resource has no data version type; usingDefaultData passes this value
			// on as is.
			urlMapEntry.dataVersionType = resource.optString("data_version_type",null);


			urlMapEntry.host=host;
			urlMapEntry.resourceKey = resource.getString("name");
			urlMapEntry.resourceName = resource.getString("resource");

			// Counts which '/' separates the path from the file name; 0 or absent means no split.
			int pathIdx = resource.optInt("path_idx");

			// split the resource at the pathIdx-th '/' into path and name
			if (pathIdx>0){
				int splitIdx=-1;
				// Each pass searches from just after the previous slash, so the loop lands on the
				// pathIdx-th slash. For "a/b/c.json" with pathIdx 2, the searches return 1 and
				// then 3.
				while (pathIdx>0){
					splitIdx=urlMapEntry.resourceName.indexOf('/',splitIdx+1);
					pathIdx--;
				}
				// Splits only on a positive index; -1 (not found) and a slash at index 0 leave the
				// name whole. In the example, the path becomes "a/b/" and the name "c.json".
				if (splitIdx>0){
					urlMapEntry.path=urlMapEntry.resourceName.substring(0,splitIdx+1);
					urlMapEntry.resourceName=urlMapEntry.resourceName.substring(splitIdx+1);
				}
			}

			urlMapEntry.cryptMode = cryptMode;

			// Keyed by "name"; a later resource with the same name replaces an earlier one.
			temp.put(resource.getString("name"), urlMapEntry);

		}

		// The new map is assigned only after every resource has parsed.
		urlMap = temp;


	}

	/**
	 * Returns true when no current app version is set or when the resource is not versioned;
	 * otherwise GlobalAppManager decides using the entry's data version type. Apart from the
	 * no-app-version case, the key must be in the parsed map, because the entry is dereferenced
	 * without a null check.
	 */
	public static boolean usingDefaultData(String urlFactoryKey) {
		if (GlobalAppManager.getInstance().getCurrentAppVersion()==null) {
			return true;
		}

		UrlMapEntry urlMapEntry = getUrlMapEntry(urlFactoryKey);

		if (!urlMapEntry.versioned)
			return true;

		return GlobalAppManager.getInstance().usingDefaultDataVersion(urlMapEntry.dataVersionType);
	}



}
