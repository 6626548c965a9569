/*
 * Turns a competition into a news section of type "competition", using its id and name; league
 * must be non-null.
 */
package com.evdavia.calciolibrary.model;

public class CalcioCompetitionNewsSection extends CalcioNewsSection {

    //Model objects
    public CalcioCompetition league;

    public CalcioCompetitionNewsSection(CalcioCompetition league){
        super("competition", league.id, league.name);
        this.league = league;
    }
}
