/*
 * Holds the daily polls payload: the featured_polls list pairs each GamePoll with the CalcioMatch
 * it belongs to, and points is kept as a string.
 */
package com.evdavia.calciolibrary.model.game;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.model.CalcioMatch;

import java.util.ArrayList;

public class DailyPollsData {

    @JsonProperty("featured_polls")
    public ArrayList<FeaturedPoll> featuredPolls;

    public String points;

    public static class FeaturedPoll {

        public GamePoll poll;
        public CalcioMatch match;

    }

}
