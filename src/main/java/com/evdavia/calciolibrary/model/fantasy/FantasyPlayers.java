/*
 * Jackson binding for per-player figures of a competition and season, with last_n stored beside
 * the player list. Each FantasyPlayer holds team, player, appearance, starter and minute counts,
 * average ratings, a per-turn rating list and a Stats block. Its getters read Stats with a 0
 * fallback and turn the role id into a one-letter code, so callers need no null checks on stats or
 * player.
 */
package com.evdavia.calciolibrary.model.fantasy;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class FantasyPlayers {

    public FantasyPlayersData data;

    public static class FantasyPlayersData {
        public String competition;
        public String season;
        @JsonProperty("last_n")
        public int lastN;
        public ArrayList<FantasyPlayer> players;
    }

    public static class FantasyPlayer {
        public TeamRef team;
        public PlayerRef player;
        public int appearances;
        public int starter;
        public int minutes;
        /**
         * avgRating is primitive and reads 0.0 when absent, while lastAvg and trend are boxed and
         * stay null.
         */
        @JsonProperty("avg_rating")
        public double avgRating;
        @JsonProperty("last_avg")
        public Double lastAvg;
        public Double trend;
        public ArrayList<Rating> ratings;
        public Stats stats;

        /**
         * Each getter returns 0 when stats is null; for example, a player with no Stats block
         * reports 0 goals instead of throwing.
         */
        public int getAssists() { return stats != null ? stats.assists : 0; }
        public int getGoals() { return stats != null ? stats.goals : 0; }
        public int getPenaltiesMissed() { return stats != null ? stats.penaltiesMissed : 0; }
        public int getPenaltiesScored() { return stats != null ? stats.penaltiesScored : 0; }
        public int getRedCards() { return stats != null ? stats.redCards : 0; }
        public int getYellowCards() { return stats != null ? stats.yellowCards : 0; }

        public int getRoleId() {
            return player != null ? player.roleId : -1;
        }

        /**
         * role_id 0..3 gives P, D, C, A; a null player gives -1 and so ?.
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

    public static class Stats {
        public int assists;
        public int goals;
        @JsonProperty("penalties_missed")
        public int penaltiesMissed;
        @JsonProperty("penalties_scored")
        public int penaltiesScored;
        @JsonProperty("red_cards")
        public int redCards;
        @JsonProperty("yellow_cards")
        public int yellowCards;
    }

    public static class TeamRef {
        public int id;
        public String name;
    }

    public static class PlayerRef {
        public int id;
        public String name;
        @JsonProperty("role_id")
        public int roleId;
    }

    public static class Rating {
        public int turn;
        public double rating;
        @JsonProperty("bonus_rating")
        public Double bonusRating;
    }
}
