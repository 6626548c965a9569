/*
 * Data holders for player rankings: a stat named by code and name, the players ranked under it
 * with team, value and match id, and a titled list of such rankings.
 */
package com.evdavia.calciolibrary.model.matchextra;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;

import java.util.ArrayList;

public class CalcioTopStatPlayers {

    public Stat stat;

    /**
     * Jackson fills this field and matchId from snake_case JSON keys; the other fields bind under
     * their own names.
     */
    @JsonProperty("player_stats")
    public ArrayList<TopStatPlayer> playerStats;


    public static class Stat {
        public String code;
        public String name;
    }


    public static class TopStatPlayer {
        public CalcioPlayer player;
        public CalcioTeam team;
        public String value;
        @JsonProperty("match_id")
        public String matchId;
    }


    public static class CalcioTopStatPlayersCollection {

        public String title;
        public ArrayList<CalcioTopStatPlayers> data;
    }
}
