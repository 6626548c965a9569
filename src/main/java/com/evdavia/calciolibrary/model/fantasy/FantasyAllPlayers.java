/*
 * Jackson binding for a per-team player listing of one competition and season, nested as data,
 * then teams, then each team's players. The @JsonProperty annotations map snake_case keys onto
 * camelCase fields, and the other fields take the key of the same name. RosterPlayer adds
 * read-only helpers that turn its status string and its player's role id into booleans and
 * one-letter role codes.
 */
package com.evdavia.calciolibrary.model.fantasy;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class FantasyAllPlayers {

    public FantasyAllPlayersData data;

    public static class FantasyAllPlayersData {
        public String competition;
        public String season;
        public ArrayList<TeamPlayers> teams;
    }

    public static class TeamPlayers {
        public TeamRef team;
        public ArrayList<RosterPlayer> players;
    }

    public static class TeamRef {
        public int id;
        public String name;
    }

    public static class RosterPlayer {
        public PlayerRef player;
        public String position;
        @JsonProperty("fanta_avg")
        public Double fantaAvg;
        @JsonProperty("avg_rating")
        public Double avgRating;
        // stats
        public int appearances;
        public int goals;
        public int assists;
        @JsonProperty("is_penalty_taker")
        public boolean isPenaltyTaker;
        // starter percentage
        @JsonProperty("starter_pct")
        public Integer starterPct;
        // availability
        public String status;  // available, injured, suspended
        @JsonProperty("status_detail")
        public String statusDetail;

        /**
         * Transient, so Jackson's default field detection skips it; in the JSON the team arrives
         * once, on the enclosing TeamPlayers.
         */
        public transient TeamRef team;

        /**
         * Null-safe: a missing status makes all three checks false.
         */
        public boolean isAvailable() { return "available".equals(status); }
        public boolean isInjured() { return "injured".equals(status); }
        public boolean isSuspended() { return "suspended".equals(status); }

        public int getRoleId() {
            return player != null ? player.roleId : -1;
        }

        /**
         * Maps role 0..3 to P, D, C, A; the -1 from a missing player, or any other id, gives ?.
         */
        public String getRoleShort() {
            switch (getRoleId()) {
                case 0: return "P";
                case 1: return "D";
                case 2: return "C";
                case 3: return "A";
                default: return "?";
            }
        }
    }

    public static class PlayerRef {
        public int id;
        public String name;
        @JsonProperty("role_id")
        public int roleId;
    }
}
