/*
 * One bracket round: its names, start and end dates, a final-round flag and its matches.
 */
package com.evdavia.calciolibrary.model;

import java.util.ArrayList;
import java.util.Date;

public class CalcioBracketRound {
    public String name;
    public String shortName;
    public Date startDate;
    public Date endDate;
    public boolean isFinal;
    public ArrayList<CalcioBracketMatch> matches;
}
