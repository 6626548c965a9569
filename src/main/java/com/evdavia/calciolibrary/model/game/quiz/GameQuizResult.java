/*
 * Mirrors a nested JSON result holding points, a feedback phrase, the user's own standing, the
 * full standings list, a correct count and whether a retry is allowed.
 */
package com.evdavia.calciolibrary.model.game.quiz;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.model.game.GameUser;

import java.util.List;

public class GameQuizResult {

    public GameQuizResultData result;

    public static class GameQuizResultData {

        public GameQuizResultPoints points;

        @JsonProperty("feedback_phrase")
        public String feedbackPhrase;

        public GameQuizResults results;

        /**
         * A boxed Boolean, so a missing can_retry stays null instead of defaulting to false.
         */
        @JsonProperty("can_retry")
        public Boolean canRetry;

        /**
         * Point values arrive as strings and are kept unparsed.
         */
        public static class GameQuizResultPoints {

            public String streak;

            public String bonus;

            public String awarded;

        }

        public static class GameQuizResults {

            @JsonProperty("game_user_result")
            public GameQuizStandingItem gameUserResult;

            public List<GameQuizStandingItem> standings;

        }

        public static class GameQuizStandingItem {

            public int points;

            public int time;

            public int position;

            @JsonProperty("game_user")
            public GameUser gameUser;

        }

        @JsonProperty("correct_count")
        public String correctCount;
    }

}
