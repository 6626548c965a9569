/*
 * Plain mutable roster holder: id, name, chosen rating source and player entries, all public and
 * set without checks.
 */
package com.evdavia.calciolibrary.model.fantasy;

import java.util.ArrayList;

public class CalcioFantasyRoster {

    public String id;
    public String name;
    public CalcioFantasyRatingSource ratingSource;
    public ArrayList<CalcioFantasyRosterPlayer> players;

}
