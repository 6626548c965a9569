/*
 * Constant string codes naming app screens, grouped by area, with no state or methods; each value
 * is its constant name lowercased without the CODE_ prefix. Many values equal feature codes or
 * resource keys.
 */
package com.evdavia.calciolibrary.model.remote;

public class CalcioAppScreen {

    // main screen codes
    public static final String CODE_DEFAULT = "default";
    public static final String CODE_HOME = "home";
    /**
     * tv_matches, tv_programs and webtv equal feature codes, as do bills through fantasy_ratings
     * below; goal_guru and player_standings do not.
     */
    public static final String CODE_TV_MATCHES = "tv_matches";
    public static final String CODE_TV_PROGRAMS = "tv_programs";
    public static final String CODE_WEBTV = "webtv";
    /**
     * goal_guru differs from the feature code goalguru, so the two never compare equal.
     */
    public static final String CODE_GOAL_GURU = "goal_guru";
    public static final String CODE_BILLS = "bills";
    public static final String CODE_AVAILABLE_ODDS = "available_odds";
    public static final String CODE_DAILY_RESULTS = "daily_results";
    public static final String CODE_LEAGUE_STATS = "league_stats";
    public static final String CODE_LEAGUE_RESULTS = "league_results";
    public static final String CODE_LEAGUE_TWITTER = "league_twitter";
    public static final String CODE_PROBABLE_LINEUPS = "probable_lineups";
    public static final String CODE_FANTASY_PLAYERS = "fantasy_players";
    public static final String CODE_FANTASY_RATINGS = "fantasy_ratings";
    public static final String CODE_PLAYER_STANDINGS = "player_standings";

    // league screen codes
    public static final String CODE_LEAGUE_ARCHIVE = "league_archive";

    // match screen codes
    public static final String CODE_MATCH_DETAIL = "match_detail";
    /**
     * match_detail, match_stats, match_commentary and match_h2h equal resource keys, and
     * match_social and match_videos equal feature codes; the bets, lineups, formations and
     * standings codes match neither class.
     */
    public static final String CODE_MATCH_SOCIAL = "match_social";
    public static final String CODE_MATCH_STATS = "match_stats";
    public static final String CODE_MATCH_VIDEOS = "match_videos";
    public static final String CODE_MATCH_COMMENTARY = "match_commentary";
    public static final String CODE_MATCH_BETS = "match_bets";
    public static final String CODE_MATCH_LINEUPS = "match_lineups";
    public static final String CODE_MATCH_FORMATIONS = "match_formations";
    public static final String CODE_MATCH_STANDINGS = "match_standings";
    public static final String CODE_MATCH_H2H = "match_h2h";

    // news screen codes
    public static final String CODE_NEWS_LIST = "news_list";
    public static final String CODE_NEWS_DETAIL = "news_detail";

    // video screen codes
    public static final String CODE_VIDEO_DETAIL = "video_detail";

    // team screen codes
    public static final String CODE_TEAM_DETAIL = "team_detail";
    /**
     * team_results, team_summary, team_transfers and team_awards equal resource keys; team_detail,
     * team_players and team_standings do not.
     */
    public static final String CODE_TEAM_RESULTS = "team_results";
    public static final String CODE_TEAM_PLAYERS = "team_players";
    public static final String CODE_TEAM_STANDINGS = "team_standings";
    public static final String CODE_TEAM_SUMMARY = "team_summary";
    public static final String CODE_TEAM_TRANSFERS = "team_transfers";
    public static final String CODE_TEAM_AWARDS = "team_awards";

    // player screen codes
    public static final String CODE_PLAYER_PROFILE = "player_profile";
    /**
     * player_profile, player_season and player_ratings equal resource keys; player_detail and
     * player_career have no twin there.
     */
    public static final String CODE_PLAYER_SEASON = "player_season";
    public static final String CODE_PLAYER_RATINGS = "player_ratings";
    public static final String CODE_PLAYER_DETAIL = "player_detail";
    public static final String CODE_PLAYER_CAREER = "player_career";

    // gamehub screen codes
    public static final String CODE_GAME_USER = "game_user";
    public static final String CODE_GAME_USER_BADGES = "game_user_badges";
    /**
     * game_quiz equals a resource key, while game_user and game_user_badges do not.
     */
    public static final String CODE_GAME_QUIZ = "game_quiz";
    public static final String CODE_BILL_DETAIL = "bill_detail";
}
