/*
 * Wraps a competition as a favorite of type "league", reading id and name from it at call time, so
 * league must be non-null first.
 */
package com.evdavia.calciolibrary.model;

public class CalcioFavoriteCompetition extends CalcioFavoriteObject {

    //Model objects
    public CalcioCompetition league;

    public CalcioFavoriteCompetition(CalcioCompetition theLeague){
        this.league = theLeague;
    }

    public String getObjectType() {
        return "league";
    }

    public String getObjectId() {
        return league.id;
    }

    public String getObjectName() {
        return league.name;
    }
}
