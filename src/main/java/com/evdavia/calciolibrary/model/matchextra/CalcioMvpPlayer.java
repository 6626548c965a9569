/*
 * Plain data holder tying one team and one player to a list of stat entries, each a code paired
 * with a string value.
 */
package com.evdavia.calciolibrary.model.matchextra;

import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioTeam;

import java.util.ArrayList;

public class CalcioMvpPlayer {

    public CalcioTeam team;
    public CalcioPlayer player;
    public ArrayList<MvpPlayerStat> stats;

    public static class MvpPlayerStat {
        public String code;
        public String value;
    }
}
