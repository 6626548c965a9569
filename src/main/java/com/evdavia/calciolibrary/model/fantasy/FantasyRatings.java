/*
 * Jackson binding for the latest votes of a competition and season, grouped per match with home
 * and away lists of PlayerVote. Each vote holds three optional per-source ratings, a bonus figure
 * and detail strings.
 */
package com.evdavia.calciolibrary.model.fantasy;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class FantasyRatings {

    public FantasyRatingsData data;

    public static class FantasyRatingsData {
        public String competition;
        public String season;
        @JsonProperty("last_votes")
        public LastVotes lastVotes;
    }

    public static class LastVotes {
        public int matchday;
        public ArrayList<RatingsMatch> matches;
    }

    public static class RatingsMatch {
        public MatchInfo match;
        public ArrayList<PlayerVote> home;
        public ArrayList<PlayerVote> away;
    }

    /**
     * Same shape as FantasyMatchday.MatchInfo without socialId, with every value kept as a string.
     */
    public static class MatchInfo {
        public String id;
        public String c;
        public String date;
        public String time;
        public String tz;
        public String status;
        public String min;
        public String homeTeam;
        public String homeId;
        public String homeGoal;
        public String awayTeam;
        public String awayId;
        public String awayGoal;
    }

    public static class PlayerVote {
        public PlayerRef player;
        /**
         * Each source rating is boxed and null when its key is absent or null; bonusRating is
         * primitive and reads 0.0 when absent.
         */
        public Double tuttosport;
        public Double corriere;
        public Double gazzetta;
        @JsonProperty("bonus_rating") public double bonusRating;
        public ArrayList<String> details;
    }

    public static class PlayerRef {
        public int id;
        public String name;
        @JsonProperty("role_id")
        public int roleId;
    }
}
