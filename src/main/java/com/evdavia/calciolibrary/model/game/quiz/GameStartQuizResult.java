/*
 * Mirrors a JSON result carrying the game user id, quiz page, try count and the can_play, ended,
 * can_retry and pre_ad flags.
 */
package com.evdavia.calciolibrary.model.game.quiz;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GameStartQuizResult {

    public GameStartQuizResultData result;

    @Override
    public String toString() {
        return "GameStartQuizResult{" +
                "result=" + result +
                '}';
    }

    public static class GameStartQuizResultData {

        @JsonProperty("game_user_id")
        public String gameUserId;

        @JsonProperty("quiz_page")
        public String quizPage;

        /**
         * Primitive fields fall back to 0 or false when the JSON omits their keys.
         */
        @JsonProperty("try_count")
        public int tryCount;

        @JsonProperty("can_play")
        public boolean canPlay;

        public boolean ended;

        @JsonProperty("can_retry")
        public boolean canRetry;

        @JsonProperty("pre_ad")
        public boolean preAd;

        /**
         * Lists only five fields; ended and canRetry do not appear in the text.
         */
        @Override
        public String toString() {
            return "GameStartQuizResultData{" +
                    "gameUserId='" + gameUserId + '\'' +
                    ", quizPage='" + quizPage + '\'' +
                    ", tryCount=" + tryCount +
                    ", canPlay=" + canPlay +
                    ", preAd=" + preAd +
                    '}';
        }
    }

}
