/*
 * Constant string codes for app events, in a core group and a game group, with no state or
 * methods; each value is its constant name lowercased without the CODE_ prefix.
 */
package com.evdavia.calciolibrary.model.remote;

public class CalcioAppEvent {

    // core events
    public static final String CODE_NEWS_OPENED = "news_opened";
    public static final String CODE_NEWS_CLOSED = "news_closed";
    public static final String CODE_MATCH_PREDICTION_DONE = "match_prediction_done";
    public static final String CODE_GOALGURU_LOGIN = "goalguru_login";
    public static final String CODE_VIDEO_STARTED = "video_started";
    public static final String CODE_VIDEO_COMPLETED = "video_completed";

    // game events
    public static final String CODE_GAME_QUIZ_STARTED = "game_quiz_started";
    public static final String CODE_GAME_QUIZ_DONE = "game_quiz_done";
    public static final String CODE_GAME_BADGE_AWARDED = "game_badge_awarded";

}
