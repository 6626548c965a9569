/*
 * Maps the reply to completing a poll: whether points were awarded, and the amount from
 * points_awarded as a string.
 */
package com.evdavia.calciolibrary.model.game;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GamePollCompleteResult {

    public boolean awarded;

    @JsonProperty("points_awarded")
    public String pointsAwarded;

}
