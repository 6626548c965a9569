/*
 * Jackson binding for one saved lineup: the roster it belongs to, its matchday and formation, and
 * the starters and bench as LineupPlayer lists carrying role, ratings and team.
 */
package com.evdavia.calciolibrary.model.fantasy;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class FantasyLineup {

    public String id;
    @JsonProperty("roster_id")
    public String rosterId;
    public int matchday;
    public String formation;
    public ArrayList<LineupPlayer> starters;
    public ArrayList<LineupPlayer> bench;

    public static class LineupPlayer {
        public int id;
        public String name;
        @JsonProperty("role_id")
        public int roleId = -1;
        /**
         * Boxed, like rating below: null when the key is absent or null.
         */
        @JsonProperty("fanta_rating")
        public Double fantaRating;
        public Double rating;
        public TeamRef team;

        public String getRoleShort() {
            switch (roleId) {
                case 0: return "P";
                case 1: return "D";
                case 2: return "C";
                case 3: return "A";
                default: return "?";
            }
        }
    }

    public static class TeamRef {
        public int id;
        public String name;
    }
}
