/*
 * Jackson binding for a list of lineup summaries, each giving id, formation, matchday, score and
 * player count.
 */
package com.evdavia.calciolibrary.model.fantasy;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class FantasyLineupList {

    public ArrayList<LineupSummary> lineups;

    public static class LineupSummary {
        public String id;
        public String formation;
        public int matchday;
        /**
         * Null when total_score is absent or null.
         */
        @JsonProperty("total_score")
        public Double totalScore;
        @JsonProperty("players_count")
        public int playersCount;
    }
}
