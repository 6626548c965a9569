/*
 * Record of a past match with team names, ids and scores as strings. setDate stores both the raw
 * string and the Date that DateUtils parses from it, so the two stay in step when dates go through
 * it.
 */
package com.evdavia.calciolibrary.model;

import com.evdavia.calciolibrary.utils.DateUtils;

import java.util.Date;

public class CalcioHistoryMatch {

    public String id;
    public String competition = null;
    public String venue = null;
    public String homeTeam;
    public String homeTeamId;
    public String awayTeam;
    public String awayTeamId;
    public String homeScore;
    public String awayScore;
    public String dateString = null;
    public Date date = null;

    public void setDate(String theDate){
        date = DateUtils.parse(theDate);
        dateString = theDate;
    }
}
