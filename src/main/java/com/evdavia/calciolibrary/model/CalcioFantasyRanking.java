/*
 * Ranking with an id and a list of entries, each pairing a player with a value string; all fields
 * start null.
 */
package com.evdavia.calciolibrary.model;

import java.util.ArrayList;

public class CalcioFantasyRanking {

    public String rankingId = null;
    public ArrayList<CalcioFantasyRankingPlayer> players = null;

    public static class CalcioFantasyRankingPlayer {

        public String value = null;
        public CalcioPlayer player = null;
    }
}
