/*
 * Wraps a team as a favorite of type "team", reading id and name from the team at call time, so
 * team must be set first.
 */
package com.evdavia.calciolibrary.model;

public class CalcioFavoriteTeam extends CalcioFavoriteObject {

    //Model objects
    public CalcioTeam team;

    public CalcioFavoriteTeam(CalcioTeam theTeam){
        this.team = theTeam;
    }

    public String getObjectType() {
        return "team";
    }

    public String getObjectId() {
        return team.id;
    }

    public String getObjectName() {
        return team.name;
    }

}
