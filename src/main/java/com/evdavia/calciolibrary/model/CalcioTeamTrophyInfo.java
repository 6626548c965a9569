/*
 * Pairs a competition with a count kept as a string.
 */
package com.evdavia.calciolibrary.model;

public class CalcioTeamTrophyInfo {

    public CalcioCompetition league;
    public String count;

    public CalcioTeamTrophyInfo() {
        super();
    }

}
