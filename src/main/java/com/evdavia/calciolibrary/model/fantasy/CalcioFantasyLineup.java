/*
 * Plain mutable holder tying a lineup's id and name to its player entries.
 */
package com.evdavia.calciolibrary.model.fantasy;

import java.util.ArrayList;

public class CalcioFantasyLineup {

    public String id;
    public String name;
    public ArrayList<CalcioFantasyLineupPlayer> players;

}
