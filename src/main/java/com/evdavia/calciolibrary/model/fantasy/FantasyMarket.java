/*
 * Jackson binding for buy and sell suggestions for one competition and season. Each MarketTip
 * holds player, team, averages, trend, score, reasons, upcoming opponents and rating history.
 * MarketTip derives a role in two ways: getRoleShort reads the free-text position first and falls
 * back to role_id, while getRoleIdResolved takes a non-negative role_id as it is and only
 * otherwise goes through getRoleShort.
 */
package com.evdavia.calciolibrary.model.fantasy;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class FantasyMarket {

    public FantasyMarketData data;

    public static class FantasyMarketData {
        public String competition;
        public String season;
        @JsonProperty("updated_at")
        public String updatedAt;
        public ArrayList<MarketTip> buy;
        public ArrayList<MarketTip> sell;
    }

    public static class MarketTip {
        public PlayerRef player;
        public TeamRef team;
        public String position;
        @JsonProperty("role_id")
        public int roleId = -1;
        @JsonProperty("starter_pct")
        public int starterPct;
        @JsonProperty("season_avg")
        public double seasonAvg;
        @JsonProperty("last3_avg")
        public double last3Avg;
        public double trend;
        @JsonProperty("market_score")
        public double marketScore;
        public ArrayList<String> reasons;
        public Upcoming upcoming;
        @JsonProperty("ratings_history")
        public ArrayList<RatingHistory> ratingsHistory;

        public int getRoleIdResolved() {
            // Example: roleId -1 with position "Left Winger" falls through, getRoleShort finds
            // "wing" and returns C, so the result is 2.
            if (roleId >= 0) return roleId;
            String role = getRoleShort();
            switch (role) {
                case "P": return 0;
                case "D": return 1;
                case "C": return 2;
                case "A": return 3;
                default: return -1;
            }
        }

        public String getRoleShort() {
            if (position != null) {
                // Substring checks run in this order, so "Attacking Midfielder" matches midfield
                // and returns C before the attack test is reached.
                String p = position.toLowerCase();
                if (p.contains("goal") || p.contains("keeper")) return "P";
                if (p.contains("defen")) return "D";
                if (p.contains("midfield") || p.contains("wing")) return "C";
                if (p.contains("strik") || p.contains("attack") || p.contains("forward")) return "A";
            }
            // When position is null or matches nothing, role_id is used; -1 or any out-of-range id
            // gives an empty string, not ?.
            switch (roleId) {
                case 0: return "P";
                case 1: return "D";
                case 2: return "C";
                case 3: return "A";
                default: return "";
            }
        }
    }

    public static class PlayerRef {
        public int id;
        public String name;
    }

    public static class TeamRef {
        public int id;
        public String name;
    }

    public static class Upcoming {
        public ArrayList<Opponent> opponents;
    }

    public static class Opponent {
        public int matchday;
        public boolean home;
        public String name;
        @JsonProperty("opponent_weakness")
        public double opponentWeakness;
    }

    public static class RatingHistory {
        public int turn;
        public double rating;
    }
}
