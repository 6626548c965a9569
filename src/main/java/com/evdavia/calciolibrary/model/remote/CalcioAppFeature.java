/*
 * Constant string codes naming app features, grouped by area, with no state or methods; each value
 * is its constant name lowercased without the CODE_ prefix. Several values equal screen codes or
 * resource keys, so a string comparison treats those as the same code.
 */
package com.evdavia.calciolibrary.model.remote;

public class CalcioAppFeature {

    // goalguru
    public static final String CODE_GOALGURU = "goalguru";
    /**
     * Same string as the resource key match_odds. The goalguru code above differs from the screen
     * code goal_guru, so those two never compare equal.
     */
    public static final String CODE_MATCH_ODDS = "match_odds";

    // gamehub
    public static final String CODE_GAMEHUB = "gamehub";
    /**
     * These gamehub codes, and the league codes below, each equal a screen code of the same text,
     * for example bills and daily_results.
     */
    public static final String CODE_BILLS = "bills";
    public static final String CODE_AVAILABLE_ODDS = "available_odds";
    public static final String CODE_DAILY_RESULTS = "daily_results";
    public static final String CODE_PROBABLE_LINEUPS = "probable_lineups";
    public static final String CODE_FANTASY_PLAYERS = "fantasy_players";
    public static final String CODE_FANTASY_RATINGS = "fantasy_ratings";

    /// other features
    public static final String CODE_DYNAMIC_MATCH_HEADER = "dynamic_match_header";

    // league data
    public static final String CODE_LEAGUE_STATS = "league_stats";
    public static final String CODE_LEAGUE_RESULTS = "league_results";
    public static final String CODE_LEAGUE_ARCHIVE = "league_archive";
    public static final String CODE_LEAGUE_TWITTER = "league_twitter";

    // match data
    public static final String CODE_MATCH_VIDEOS = "match_videos";
    /**
     * match_videos above and match_social here are also screen codes; match_videos,
     * extended_match_commentary and match_details are also resource keys.
     */
    public static final String CODE_MATCH_SOCIAL = "match_social";
    public static final String CODE_MATCH_PLAYER_RATINGS = "match_player_ratings";
    public static final String CODE_EXTENDED_MATCH_COMMENTARY = "extended_match_commentary";
    public static final String CODE_MATCH_DETAILS = "match_details";

    // news feature
    public static final String CODE_NEWS_CATEGORY_TRANSFERS = "news_category_transfers";
    public static final String CODE_NEWS_CATEGORY_ALL = "news_category_all";

    // tv
    public static final String CODE_TV_MATCHES = "tv_matches";
    public static final String CODE_TV_PROGRAMS = "tv_programs";

    // webtv
    public static final String CODE_WEBTV = "webtv";

    // other
    public static final String CODE_GAM_KEYVALUES = "gam_keyvalues";
    public static final String CODE_CORE_ANALYTICS = "core_analytics";
    public static final String CODE_PREMIUM_VERSION = "premium_version";


    // advertising codes
    public static final String CODE_ADS_AMAZON = "ads_amazon";
    public static final String CODE_ADS_CRITEO = "ads_criteo";
}
