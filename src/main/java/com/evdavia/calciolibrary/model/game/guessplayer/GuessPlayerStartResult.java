/*
 * Maps the response to starting a guess-the-player game: the game itself, plus flags for whether
 * it ended, whether it can be played or retried, whether another follows, and a try_count.
 */
package com.evdavia.calciolibrary.model.game.guessplayer;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GuessPlayerStartResult {

    public GuessPlayerStartResultData result;

    public static class GuessPlayerStartResultData {

        public GuessPlayerGame game;
        public boolean ended;

        @JsonProperty("has_next")
        public boolean hasNext;

        @JsonProperty("can_play")
        public boolean canPlay;

        @JsonProperty("can_retry")
        public boolean canRetry;

        @JsonProperty("try_count")
        public int tryCount;

    }

}
