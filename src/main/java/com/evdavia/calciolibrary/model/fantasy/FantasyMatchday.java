/*
 * Jackson binding for one matchday of a competition and season. Each FantasyMatchdayMatch bundles
 * basic match info with provisional lineups, opponent weakness figures, tips to play or avoid, and
 * suspensions and injuries split into home and away lists. The matchday also carries the latest
 * votes and the penalty takers. Fields without @JsonProperty bind to JSON keys of the same name,
 * so MatchInfo expects camelCase keys such as homeTeam while the annotated fields use snake_case.
 * The local PlayerRef and TeamRef hold only an id and a name.
 */
package com.evdavia.calciolibrary.model.fantasy;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class FantasyMatchday {

    public FantasyMatchdayData data;

    public static class FantasyMatchdayData {
        public String competition;
        public String season;
        public int matchday;
        @JsonProperty("updated_at")
        public String updatedAt;
        public ArrayList<FantasyMatchdayMatch> matches;
        @JsonProperty("last_votes")
        public LastVotes lastVotes;
        @JsonProperty("penalty_takers")
        public ArrayList<PenaltyTaker> penaltyTakers;
    }

    public static class FantasyMatchdayMatch {
        public MatchInfo match;
        @JsonProperty("provisional_lineups")
        public ProvisionalLineups provisionalLineups;
        @JsonProperty("opponent_weakness")
        public OpponentWeakness opponentWeakness;
        public Tips tips;
        public SuspensionsData suspensions;
        public InjuriesData injuries;
    }

    /**
     * Scores, minute and ids are all kept as strings and must be parsed before any arithmetic.
     */
    public static class MatchInfo {
        public String id;
        public String c;
        public String date;
        public String time;
        public String tz;
        public String socialId;
        public String status;
        public String min;
        public String homeTeam;
        public String homeId;
        public String homeGoal;
        public String awayTeam;
        public String awayId;
        public String awayGoal;
    }

    public static class ProvisionalLineups {
        public ArrayList<ProvisionalLineupEntry> home;
        public ArrayList<ProvisionalLineupEntry> away;
    }

    public static class ProvisionalLineupEntry {
        public PlayerRef player;
    }

    public static class OpponentWeakness {
        public double home;
        public double away;
    }

    public static class Tips {
        @JsonProperty("to_play")
        public ArrayList<Tip> toPlay;
        @JsonProperty("to_avoid")
        public ArrayList<Tip> toAvoid;
    }

    public static class Tip {
        public PlayerRef player;
        public String side;
        @JsonProperty("avg_rating")
        public double avgRating;
        public ArrayList<String> reasons;
    }

    public static class SuspensionsData {
        public ArrayList<Suspension> home;
        public ArrayList<Suspension> away;
    }

    /**
     * matches, since and until are stored exactly as received, with dates left as strings.
     */
    public static class Suspension {
        public PlayerRef player;
        public TeamRef team;
        public String position;
        public int matches;
        public String since;
        public String until;
        public String description;
    }

    public static class InjuriesData {
        public ArrayList<Injury> home;
        public ArrayList<Injury> away;
    }

    public static class Injury {
        public PlayerRef player;
        public TeamRef team;
        public String position;
        public String type;
        public String since;
        @JsonProperty("expected_return")
        public String expectedReturn;
    }

    /**
     * Has its own matchday, separate from the enclosing FantasyMatchdayData.matchday.
     */
    public static class LastVotes {
        public int matchday;
        public ArrayList<Vote> votes;
    }

    /**
     * rating, bonus, malus and fantaRating are each read straight from the JSON; nothing here
     * computes one from the others, and absent keys leave 0.0.
     */
    public static class Vote {
        public PlayerRef player;
        public TeamRef team;
        public double rating;
        public double bonus;
        public double malus;
        @JsonProperty("fanta_rating")
        public double fantaRating;
        public ArrayList<String> details;
    }

    /**
     * Carries team and player both as nested refs and as flat team_name and player_name strings;
     * each is filled only if the JSON supplies it.
     */
    public static class PenaltyTaker {
        @JsonProperty("match_date")
        public String matchDate;
        public TeamRef team;
        public PlayerRef player;
        @JsonProperty("team_name")
        public String teamName;
        @JsonProperty("player_name")
        public String playerName;
    }

    public static class PlayerRef {
        public int id;
        public String name;
    }

    public static class TeamRef {
        public int id;
        public String name;
    }
}
