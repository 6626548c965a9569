/*
 * Maps the response to a guess: whether it was correct, the points awarded, the player's name and
 * id, a feedback phrase, the clues used, whether another game follows, and the standings.
 */
package com.evdavia.calciolibrary.model.game.guessplayer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.model.game.quiz.GameQuizResult;

import java.util.List;

public class GuessPlayerResult {

    public GuessPlayerResultData result;

    public static class GuessPlayerResultData {

        public boolean correct;

        @JsonProperty("points_awarded")
        public double pointsAwarded;

        @JsonProperty("player_name")
        public String playerName;

        @JsonProperty("feedback_phrase")
        public String feedbackPhrase;

        @JsonProperty("clues_used")
        public int cluesUsed;

        @JsonProperty("has_next")
        public boolean hasNext;

        @JsonProperty("player_id")
        public String playerId;

        public GuessPlayerResultStandings results;

        /**
         * Standings reuse GameQuizResult's standing item type, so guess-player and quiz rankings
         * share one shape.
         */
        public static class GuessPlayerResultStandings {

            @JsonProperty("game_user_result")
            public GameQuizResult.GameQuizResultData.GameQuizStandingItem gameUserResult; // self result

            public List<GameQuizResult.GameQuizResultData.GameQuizStandingItem> standings; // all results

        }


    }

}
